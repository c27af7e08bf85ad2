/*
 * Shows and edits a wake-up alarm setting made of a service type, a time of day and seven weekday
 * toggles, which is stored in SecurePreferences under KEY_REPEAT and turned into an AlarmManager
 * alarm on save. reloadData must run first, because it binds every view and click listener that
 * the other methods use. All clicks go through one listener, which updates mode, dayStates,
 * repeatOn and everydayOn and redraws the matching views. Saving writes the string, schedules a
 * broadcast to AlarmReceiver, notifies the SaveListener and finishes mActivity.
 */
package com.selrelix.zenneto.settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.selrelix.zenneto.AlarmReceiver;
import com.selrelix.zenneto.R;

import logging.Logger;
import app.playlist.ChannelUtils;
import app.playlist.SecurePreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SettingsRepeatView extends SettingsContentView {
	/**
	 * Every save uses this same request code and intent, so FLAG_UPDATE_CURRENT yields the same
	 * PendingIntent and the new alarm replaces the earlier one instead of adding a second.
	 */
	public static final int ALARM_REQUEST_CODE = 102345;

	/**
	 * Called once after a save, before the activity finishes; null means nobody is notified.
	 */
	public SaveListener listener = null;
	public static interface SaveListener {
		void onSaved();
	}
	
	/**
	 * Must be set by the owner before any cancel or save click, since both call finish on it and
	 * save builds its intent from it.
	 */
	public Activity mActivity;
	public ImageView						cancelButton;				// 희망기상 취소 버튼
	public ImageView						saveButton;					// 희망기상 저장 버튼
	public LinearLayout						loveLayout;					// 서비스 타입 1(좋아요) 버튼
	public LinearLayout						powerLayout;				// 서비스 타입 2(파워청취) 버튼
	public ImageView						loveImage;					// 서비스 타입 1(좋아요) 표시 이미지
	public ImageView						powerImage;					// 서비스 타입 2(파워청취) 표시 이미지
	public ImageView						repeatSwitch;				// 희망기상 반복 설정 스위치
	public ImageView						everydayButton;				// 희망기상 매일 버튼
	/**
	 * Filled by reloadData; index i lines up with dayButtonIds[i], dayStates[i], dayNames[i] and
	 * dayDrawables[i], Sunday first.
	 */
	public ImageView[]						dayButtons = new ImageView[]{	// 요일 버튼 모음
																		null, null, null, null, null, null, null
																	};
	public TimePicker						timePicker;					// 시간 선택기
	
	public String				mode = "RA02";			// 희망기상 서비스 타입 (RA01 is 좋아요, RA02 is 파워청취)
	public boolean				repeatOn = false;		// 희망기상 반복 on/off
	public boolean				everydayOn = false;		// 희망기상 매일 (7개요일 모두 on) on/off
	/**
	 * Each entry must be 0 or 1, because setDayState uses it as the column index into
	 * dayDrawables.
	 */
	public int[]				dayStates =	new int[]{		// 요일 반복 상태 (0 is off, 1 is on)
																0, 0, 0, 0, 0, 0, 0
																};
	public String[]				dayNames = new String[]{		// 요일 이름
																"일요일버튼","월요일버튼","화요일버튼","수요일버튼","목요일버튼","금요일버튼","토요일버튼"
																};
	public int[]				dayButtonIds = new int[]{			// 요일 버튼 아이디
																R.id.settings_repeat_btn_sun,
																R.id.settings_repeat_btn_mon,
																R.id.settings_repeat_btn_tue,
																R.id.settings_repeat_btn_wed,
																R.id.settings_repeat_btn_thu,
																R.id.settings_repeat_btn_fri,
																R.id.settings_repeat_btn_sat
																};
	/**
	 * Column 0 is the off image and column 1 the on image for that day.
	 */
	public int[][]				dayDrawables = new int[][]{ 	// 요일 버튼 그림 소스
																new int[]{R.drawable.setting_btn_repeat_sun_none_x, R.drawable.setting_btn_repeat_sun_on_x},
																new int[]{R.drawable.setting_btn_repeat_mon_none_x, R.drawable.setting_btn_repeat_mon_on_x},
																new int[]{R.drawable.setting_btn_repeat_tue_none_x, R.drawable.setting_btn_repeat_tue_on_x},
																new int[]{R.drawable.setting_btn_repeat_wed_none_x, R.drawable.setting_btn_repeat_wed_on_x},
																new int[]{R.drawable.setting_btn_repeat_thu_none_x, R.drawable.setting_btn_repeat_thu_on_x},
																new int[]{R.drawable.setting_btn_repeat_fri_none_x, R.drawable.setting_btn_repeat_fri_on_x},
																new int[]{R.drawable.setting_btn_repeat_sat_none_x, R.drawable.setting_btn_repeat_sat_on_x}
																};

	public SettingsRepeatView(Context context) {
		super(context);
	}

	public SettingsRepeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 데이타 갱신
	 */
	@Override
	public void reloadData() {
		// 일차적으로 뷰 초기화
		cancelButton = (ImageView)findViewById(R.id.settings_repeat_navi_cancel);
		cancelButton.setOnClickListener(clickListener);
		saveButton = (ImageView)findViewById(R.id.settings_repeat_navi_save);
		saveButton.setOnClickListener(clickListener);
		loveLayout = (LinearLayout)findViewById(R.id.settings_repeat_btn_love);
		loveLayout.setOnClickListener(clickListener);
		powerLayout = (LinearLayout)findViewById(R.id.settings_repeat_btn_power);
		powerLayout.setOnClickListener(clickListener);
		loveImage = (ImageView)findViewById(R.id.settings_repeat_img_love);
		powerImage = (ImageView)findViewById(R.id.settings_repeat_img_power);
		repeatSwitch = (ImageView)findViewById(R.id.settings_repeat_switch);
		repeatSwitch.setOnClickListener(clickListener);
		everydayButton = (ImageView)findViewById(R.id.settings_repeat_btn_everyday);
		everydayButton.setOnClickListener(clickListener);
		for ( int i=0 ; i<dayButtonIds.length ; ++i ) {
			dayButtons[i] = (ImageView)findViewById(dayButtonIds[i]);
			dayButtons[i].setOnClickListener(clickListener);
		}
		timePicker = (TimePicker)findViewById(R.id.settings_repeat_time_picker);

		// 초기 데이타 로딩 및 적용
		Context context = getContext();
		// Defaults to now, so with nothing stored the picker shows the current time.
		Calendar lastTime = Calendar.getInstance();
		try {
			mode = "RA02";
			repeatOn = false;
			everydayOn = false;
			// Stored format is the mode, then HH:mm, then seven 0/1 day flags, joined by
			// underscores; for example RA01_07:30_0_1_1_1_1_1_0 gives mode RA01, 07:30, and Monday
			// to Friday on.
			String data = SecurePreferences.getStringValue("KEY_REPEAT", context);
			if ( !ChannelUtils.isEmpty(data) ) {
				String[] datas = data.split("_");
				// Token 0 is the mode, token 1 the time, and tokens 2 to 8 go to dayStates[0..6];
				// a tenth token would index past dayStates and land in the catch.
				for ( int i=0;i<datas.length;++i ) {
					if ( i == 0 ) {
						// 저장된 서비스 타입 복원 (setMode 의 참조 비교를 위해 리터럴로 지정)
						mode = "RA01".equals(datas[i]) ? "RA01" : "RA02";
					} else if ( i == 1) {
						SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
						String time = datas[i];
						Date date = sf.parse(time);
						// Only hour and minute of lastTime are read later, so the date that comes
						// from parsing HH:mm does not matter.
						lastTime.setTime(date);
					} else {
						dayStates[i-2] = Integer.parseInt(datas[i]);
					}
				}
			}
		} catch ( Exception e ) {
			// On any parse failure mode and both flags fall back to defaults, while lastTime and
			// any day states parsed before the failure keep their values.
			mode = "RA02";
			repeatOn = false;
			everydayOn = false;
		}
		
		// 데이타 적용
		timePicker.setCurrentHour(lastTime.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(lastTime.get(Calendar.MINUTE));
		
		// Receives the stored mode as a literal, or "RA02" when nothing is stored.
		setMode(mode);
		// repeatOn and everydayOn are not part of the stored string, so they are rederived here
		// from the loaded dayStates and both switches are redrawn.
		refreshState();
		for ( int i=0 ; i<dayStates.length ; ++i ) {
			// Passing the button itself lets setDayState find its index by identity.
			setDayState(dayButtons[i], dayStates[i]);
		}
	}

	/**
	 * 저장 완료 리스너
	 */
	public void setSettingsRepeatListener(SaveListener listener) {
		this.listener = listener;
	}

	/**
	 * 요일 상태 새로고침
	 */
	public final void refreshState() {
		// 요일 반복 중 하나라도 켜져있으면 반복 on
		// 매일 = 7개요일 모두 켜져있을 경우 매일 on
		repeatOn = false;
		// everydayOn starts true and is cleared by any off day, while repeatOn starts false and is
		// set by any on day; for example 0,1,1,1,1,1,0 gives repeat on and everyday off, and all
		// zeros give both off.
		everydayOn = true;
		for ( int i=0 ; i<dayStates.length ; ++i ) {
			if ( dayStates[i] == 1 ) {
				repeatOn = true;
			} else {
				everydayOn = false;
			}
		}
		updateRepeatSwitch(repeatOn);
		updateEveryday(everydayOn);
	}
	
	/**
	 * 요일 반복 상태 설정 및 표시
	 */
	public final void setDayState(View v, int state) {
		// Matches by identity, so a view that is not a day button changes nothing.
		for ( int i=0 ; i<dayButtons.length ; ++i ) {
			ImageView dayButton = dayButtons[i];
			if ( dayButton == v ) {
				dayStates[i] = state;
				dayButton.setImageResource(dayDrawables[i][state]);
				dayButton.setContentDescription(state>0?"(선택됨)"+dayNames[i]:dayNames[i]);
			}
		}
	}

	/**
	 * 매일 반복 on/off 설정 및 표시
	 */
	public final void updateEveryday(boolean on) {
		everydayOn = on;
		if ( on ) {
			everydayButton.setImageResource(R.drawable.setting_btn_repeat_every_on_x);
			everydayButton.setContentDescription("(선택됨)매일버튼");
		} else {
			everydayButton.setImageResource(R.drawable.setting_btn_repeat_every_none_x);
			everydayButton.setContentDescription("매일버튼");
		}
	}

	/**
	 * 서비스 타입 설정 및 표시
	 */
	public final void setMode(String newMode) {
		mode = newMode;
		if ( mode == "RA02" ) {
			loveImage.setImageResource(R.drawable.login_btn_check_off);
			powerImage.setImageResource(R.drawable.login_btn_check_on);
		} else {
			loveImage.setImageResource(R.drawable.login_btn_check_on);
			powerImage.setImageResource(R.drawable.login_btn_check_off);
		}
	}

	/**
	 * 반복 on/off 설정 및 표시
	 */
	public final void updateRepeatSwitch(boolean on) {
		// Only sets the flag and image; callers decide whether the day states change with it.
		repeatOn = on;
		if ( on ) {
			repeatSwitch.setImageResource(R.drawable.switch_on);
			repeatSwitch.setContentDescription("반복설정 켜짐");
		} else {
			repeatSwitch.setImageResource(R.drawable.switch_off);
			repeatSwitch.setContentDescription("반복설정 꺼짐");
		}
	}

	/**
	 * 각종 버튼 클릭 리스너
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Leaves without writing preferences or touching the alarm.
			if ( v == cancelButton ) {
				mActivity.finish();
			} else if ( v == saveButton ) {
				String mode = SettingsRepeatView.this.mode;
				Calendar userCal = Calendar.getInstance();
				Calendar nowCal = Calendar.getInstance();

				nowCal.setTimeInMillis(System.currentTimeMillis());
				userCal.setTimeInMillis(System.currentTimeMillis());
				// userCal becomes today at the picked hour and minute, with seconds and
				// milliseconds zeroed.
				userCal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
				userCal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
				userCal.set(Calendar.SECOND, 0);
				userCal.set(Calendar.MILLISECOND, 0);

				SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
				// Builds the same format reloadData parses, keeping only hour and minute of the
				// time.
				String data = mode+"_"+sf.format(userCal.getTime());
				for ( int i=0 ; i<dayStates.length ; ++i ) {
					data = data+"_"+dayStates[i];
				}
				SecurePreferences.putStringValue("KEY_REPEAT", data, getContext());

				// A time that has already passed today moves to tomorrow; for example, with now at
				// 08:00 and 07:30 picked, the alarm is set for 07:30 the next day.
				if ( nowCal.getTimeInMillis() > userCal.getTimeInMillis() ) {
					userCal.add(Calendar.DATE, 1);
				}

				AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
				// AlarmReceiver.class 로 브로드 캐스팅을 하도록 인텐트 생성
				Intent intent = new Intent(mActivity, AlarmReceiver.class);
				// 지정된 클래스로 Broadcast Intent 를 시작 하기 위해 등록 하도록 PendingIntent 생성
				PendingIntent sender = PendingIntent.getBroadcast(getContext(), ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				Logger.info("++ userCal: [%s]", userCal.toString());
				boolean workNormal = true;
				// Scheduling uses only the time and repeatOn, and dayStates go only into the
				// stored string. On Lollipop and later both branches register a one-time alarm
				// clock, while below Lollipop a repeating alarm fires every INTERVAL_DAY from
				// userCal.
				if ( repeatOn ) {
					if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
						// setAlarmClock 실패 시 setExact 로 대신 등록
						try {
							am.setAlarmClock(new AlarmManager.AlarmClockInfo(userCal.getTimeInMillis(), sender), sender);
						} catch ( Exception e ) {
							Logger.error(e);
							workNormal = false;
						} catch ( NoSuchMethodError e ) {
							Logger.error(e);
							workNormal = false;
						}

						if ( !workNormal ) {
							am.setExact(AlarmManager.RTC_WAKEUP, userCal.getTimeInMillis(), sender);
						}
					} else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
						Logger.info("-- setRepeating");
						am.setRepeating(AlarmManager.RTC_WAKEUP, userCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
					} else {
						Logger.info("-- setRepeating");
						am.setRepeating(AlarmManager.RTC_WAKEUP, userCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
					}
				} else {
					// Without repeat, KitKat uses setExact and older versions use plain set.
					if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
						// setAlarmClock 실패 시 setExact 로 대신 등록
						try {
							am.setAlarmClock(new AlarmManager.AlarmClockInfo(userCal.getTimeInMillis(), sender), sender);
						} catch ( Exception e ) {
							Logger.error(e);
							workNormal = false;
						} catch ( NoSuchMethodError e ) {
							Logger.error(e);
							workNormal = false;
						}

						if ( !workNormal ) {
							Logger.info("-- setExact");
							am.setExact(AlarmManager.RTC_WAKEUP, userCal.getTimeInMillis(), sender);
						}
					} else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
						Logger.info("-- setExact");
						am.setExact(AlarmManager.RTC_WAKEUP, userCal.getTimeInMillis(), sender);
					} else {
						Logger.info("-- set");
						am.set(AlarmManager.RTC_WAKEUP, userCal.getTimeInMillis(), sender);
					}
				}

				// Runs after the preference and the alarm are written, so a listener that reads
				// KEY_REPEAT sees the new value.
				if ( listener != null ) {
					listener.onSaved();
				}
				
				Logger.info("++ data: [%s]", data);
				Logger.info("++ mIsRepeat: [%d]", repeatOn);
				mActivity.finish();
			} else if ( v == loveLayout ) {
				setMode("RA01");
			} else if ( v == powerLayout ) {
				setMode("RA02");
			} else if ( v == repeatSwitch ) {
				// Toggling the switch forces the everyday button and all seven days to the new
				// repeat state, so off clears every day and on sets every day.
				updateRepeatSwitch(!repeatOn);
				updateEveryday(repeatOn);
				for ( int i=0 ; i<dayButtons.length ; ++i ) {
					setDayState(dayButtons[i], repeatOn?1:0);
				}
			} else if ( v == everydayButton ) {
				// The assignment flips everydayOn first; the repeat switch and all seven days then
				// follow it.
				updateRepeatSwitch(everydayOn = !everydayOn);
				updateEveryday(everydayOn);
				for ( int i=0 ; i<dayButtons.length ; ++i ) {
					setDayState(dayButtons[i], everydayOn?1:0);
				}
			} else {
				// find day
				int day = -1;
				for ( int i=0 ; i<dayButtons.length ; ++i ) {
					if ( dayButtons[i] == v ) {
						day = dayStates[i];
					}
				}
				day = day == 0 ? 1 : 0;
				setDayState(v, day);
				refreshState();
			}
		}
	};
}
