/*
 * Renders and edits the radio settings page: preferred channel, sleep timer, stop on home button,
 * a repeating auto-start schedule and the version check. reloadData drives the page, and each
 * update method re-finds its view, attaches the shared click listener and paints state read from
 * SecurePreferences. Timer state lives in the AppInstance singleton. The seek bar writes its step
 * count there and to FmPlayer, and refreshRemainingTimer reads the exit date and re-posts itself
 * every second on a main-looper Handler. Turning the repeat switch on opens SettingsRepeatAt,
 * which calls back through repeatSavedListener so the switch is repainted.
 */
package com.selrelix.zenneto.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.SettingsRepeatAt;

import com.selrelix.zenneto.NoopClickListener;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import app.playlist.ChannelUtils;
import app.playlist.DateUtils;
import app.playlist.DialogUtils;
import app.playlist.SecurePreferences;
import com.selrelix.zenneto.utils.VersionUtils;
import app.playlist.AppUtils;
import com.selrelix.zenneto.data.AppInstance;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import logging.Logger;

public class SettingsRadioView extends SettingsContentView {

    /**
     * Threshold for the seek bar: a progress above it means a sleep timer is set.
     */
    public final static int zero = 0;

    /**
     * Current timer state
     */
    public final AppInstance timerState = AppInstance.getInstance();

    public ImageView channelSwitch;
    public SeekBar timerSeekBar;
    public ImageView homeSwitch;
    public ImageView repeatSwitch;

    /** 선호 채널 여부 매핑 정보. RA01 true, RA02 false */
    public boolean isLoveChannel = true;
    /**
     * Mirrors KEY_HOME_STOP_PLAY: updateHomeSwitch reloads it and each click flips it and writes
     * it back.
     */
    public boolean homeStopPlay;
    /**
     * Bound to the main looper so the re-posted timer refresh runs on the UI thread, where
     * refreshRemainingTimer updates the text.
     */
    public Handler handler = null;


    /**
     * Set only by updateRepeatSwitch, to true when a time could be parsed from KEY_REPEAT; the
     * click listener uses it to choose between opening the schedule screen and clearing the
     * schedule.
     */
    public boolean repeatEnabled = false;

    /**
     * 생성자
     * @param context
     */
    public SettingsRadioView(Context context) {
        super(context);

        try {
            handler = new Handler(Looper.getMainLooper());
        } catch (Exception e) {}
    }

    /**
     * 생성자
     * @param context
     * @param attrs
     */
    public SettingsRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            handler = new Handler(Looper.getMainLooper());
        } catch (Exception e) {}
    }

    /**
     * Handed to SettingsRepeatAt through a static field, so saving a schedule there repaints the
     * repeat switch here.
     */
    public SettingsRepeatView.SaveListener repeatSavedListener = new SettingsRepeatView.SaveListener() {
        @Override
        public void onSaved() {
            updateRepeatSwitch();
        }
    };

    public OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v == channelSwitch) {
                // The flipped flag is written as RA01 or RA02, and updateChannelSwitch then
                // rereads the preference, so the display follows what was stored.
                isLoveChannel = !isLoveChannel;
                SecurePreferences.putStringValueMultiProcess("KEY_FM_CHANNEL", isLoveChannel ? "RA01" : "RA02", mZennetoAt);

                updateChannelSwitch();
            } else if (v == repeatSwitch) {
                if (!repeatEnabled) {
                    // From Android 10 (API 29) on, the schedule screen is not opened until the app
                    // may draw over other apps; the dialog offers to go grant it and the click
                    // returns without launching.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Logger.warning("     -- [설정라디오!] 클릭/자동실행 안드로이드 API 레벨: %s", Build.VERSION.SDK_INT);
                        // FYI: Drawing over other apps
                        // this permission must to be accepted
                        Context context = getContext();
                        if (!Settings.canDrawOverlays(context)) {
                            DialogUtils.alert(context, "", getResources().getString(R.string.label_need_permission_to_enable_auto_start_app),
                                    R.string.popup_btn_positive_confirm, new AutoStartPermissionListener(context),
                                    R.string.popup_btn_negative_cancel, NoopClickListener.INSTANCE);

                            return;
                        }
                    }

                    Intent intent = new Intent(mZennetoAt, SettingsRepeatAt.class);
                    // Assigned before startActivity so the activity finds the listener already set
                    // when it starts.
                    SettingsRepeatAt.mSettingsRepeatListener = repeatSavedListener;
                    mZennetoAt.startActivity(intent);

                    // transition
                    mZennetoAt.overridePendingTransition(R.anim.slide_bottom_to_top, 0);
                } else {
                    // Turning off clears KEY_REPEAT, then cancels alarms matching a PendingIntent
                    // with request code 102345 and an empty Intent. AlarmManager matches by
                    // request code and Intent.filterEquals. updateRepeatSwitch then finds no
                    // stored time and paints the switch off.
                    SecurePreferences.removeValue("KEY_REPEAT", mZennetoAt);
                    AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
                    Intent i = new Intent();
                    PendingIntent pi = PendingIntent.getService(getContext(), 102345, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(pi);
                    updateRepeatSwitch();
                }
            } else if (v == homeSwitch) {
                homeStopPlay = !homeStopPlay;
                SecurePreferences.putBooleanValue("KEY_HOME_STOP_PLAY", homeStopPlay, getContext());
                updateHomeSwitch();
            }
        }

    };

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar sb) {
            // The remaining-time text was hidden when touch started and is shown again here; each
            // step stands for 10 minutes, as computed in onProgressChanged.
            final TextView tv = (TextView)findViewById(R.id.settings_radio_text_timer_remain);
            tv.setVisibility(View.VISIBLE);

            int progress = sb.getProgress();

            timerState.setExitTimer(progress);
            FmPlayer.setExitTimer(progress);

            // refreshRemainingTimer reads timerState.mExitDate and returns at once if it is null,
            // so the countdown depends on setExitTimer having set it.
            if (progress > zero) {
                // 남은시간 표시
                refreshRemainingTimer();
            } else {
                tv.setText("");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            TextView tv = (TextView)findViewById(R.id.settings_radio_text_timer_remain);
            tv.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            TextView tv = (TextView)findViewById(R.id.settings_radio_text_timer);
            if (progress > 0) {
                Date date = DateUtils.getDate();
                // Example: progress 3 gives 3 * 10 * 60 * 1000 = 1,800,000 ms (30 minutes). The
                // maximum of 24 gives 14,400,000, well inside int. toRemainingTime then subtracts
                // a fresh now, leaving about 30 minutes.
                date.setTime(date.getTime() + progress * 10 * 60 * 1000);
                Date remain = toRemainingTime(date);
                SimpleDateFormat sdf = null;
                if (hasHours(remain)) {
                    sdf = new SimpleDateFormat("H시간 mm분");
                } else {
                    sdf = new SimpleDateFormat("mm분");
                }
                // Formatting the difference in GMT makes the epoch-based Date read as elapsed
                // time. For example, 5,400,000 ms formats as 1:30, not as a local clock time.
                sdf.setTimeZone(TimeZone.getTimeZone("Greenwich"));

                tv.setText(sdf.format(remain));
            } else {
                tv.setText("0분");
            }

        }
    };


    /**
     * 남은 종료 시간을 표시하고 1초 뒤 다시 호출한다
     */
    public final void refreshRemainingTimer() {
        Date exitDate = timerState.mExitDate;
        if (exitDate == null) {
            return;
        }

        // The text is updated only when called on the main thread. The repost below still happens,
        // and the posted run executes on the main looper, so the next tick updates the text.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // I am on the main thread
            Date remain = toRemainingTime(exitDate);
            SimpleDateFormat sdf = null;
            if (hasHours(remain)) {
                sdf = new SimpleDateFormat("H시간 mm분 ss초");
            } else {
                sdf = new SimpleDateFormat("mm분 ss초");
            }
            sdf.setTimeZone(TimeZone.getTimeZone("Greenwich"));

            String formattedDate = sdf.format(remain);

            TextView tv = (TextView)findViewById(R.id.settings_radio_text_timer_remain);
            tv.setText(formattedDate);
        }

        // Dropping every pending callback before posting keeps one one-second loop, even though
        // reloadData and each seek release call this again. The loop stops only when a run finds
        // mExitDate null.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshRemainingTimer();
            }
        }, 1000);
    }

    /**
     * Returns exit minus now as a Date at that many milliseconds past the epoch. An exit 75
     * minutes away gives 4,500,000 ms, and the value goes negative once the exit time has passed.
     */
    public final Date toRemainingTime(Date exitDate) {
        Date currentDate = DateUtils.getDate();
        long diffTime = exitDate.getTime() - currentDate.getTime();
        Date newDate = new Date();
        newDate.setTime(diffTime);

        return newDate;
    }

    /**
     * Reads the GMT hour-of-day of the duration. This is correct because the seek bar caps the
     * timer at 24 steps (4 hours), so the hour never wraps past 23.
     */
    public final boolean hasHours(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("H");
        sdf.setTimeZone(TimeZone.getTimeZone("Greenwich"));

        return Integer.parseInt(sdf.format(date)) > 0;
    }

    public final void updateChannelSwitch() {
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /// 선호채널
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        channelSwitch = (ImageView)findViewById(R.id.settings_radio_switch_channel);
        channelSwitch.setOnClickListener(clickListener);

        TextView tv = (TextView)findViewById(R.id.settings_radio_text_power);
        TextView tvLove = (TextView)findViewById(R.id.settings_radio_text_love);

        // 라디오 모드 설정
        String logoName = SecurePreferences.getStringValueMultiProcess("KEY_FM_CHANNEL", mZennetoAt);

        // A missing preference counts as RA01, so the first run shows the RA01 side.
        if (logoName == null || logoName.contentEquals("RA01")) {
            isLoveChannel = true;
        } else {
            isLoveChannel = false;
        }

        if (isLoveChannel) {
            // The selected channel's label is drawn in the blue tone and the other in grey; the
            // two branches swap these colours.
            tvLove.setTextColor(Color.rgb(110, 166, 216));
            tv.setTextColor(Color.rgb(199, 199, 199));
            channelSwitch.setImageResource(R.drawable.setting_ch_switch_love);
        } else {
            tv.setTextColor(Color.rgb(110, 166, 216));
            tvLove.setTextColor(Color.rgb(199, 199, 199));
            channelSwitch.setImageResource(R.drawable.setting_ch_switch_power);
        }
        channelSwitch.setContentDescription(isLoveChannel ? "러브fm" : "파워fm");

    }

    public final void updateHomeSwitch() {
        homeSwitch = (ImageView)findViewById(R.id.settings_radio_switch_home);
        homeSwitch.setOnClickListener(clickListener);
        homeStopPlay = SecurePreferences.getBooleanValue("KEY_HOME_STOP_PLAY", getContext());
        if (homeStopPlay) {
            homeSwitch.setImageResource(R.drawable.switch_on);
            homeSwitch.setContentDescription("홈버튼종료 켜짐");
        } else {
            homeSwitch.setImageResource(R.drawable.switch_off);
            homeSwitch.setContentDescription("홈버튼종료 꺼짐");
        }
    }

    public final void updateRepeatSwitch() {
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /// 라디오 자동실행 반복 설정
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        repeatSwitch = (ImageView)findViewById(R.id.settings_radio_switch_repeat);
        repeatSwitch.setOnClickListener(clickListener);

        TextView tvDate = (TextView)findViewById(R.id.settings_radio_text_date);
        TextView tvChannel = (TextView)findViewById(R.id.settings_radio_text_channel);

        Date time = null;
        String channel = null;
        String weekDate = null;
        // Seven day flags indexed Sunday to Saturday, matching the labels in week below.
        int[] weekModel = { 0, 0, 0, 0, 0, 0, 0 };
        try {
            // Stored as channel_HH:mm followed by seven 0/1 day flags, split on underscores.
            // Example: RA01_07:30_0_1_1_1_1_1_0 gives RA01, 07:30 and Monday to Friday. Any
            // exception is swallowed and keeps whatever was parsed before it.
            String repeat = SecurePreferences.getStringValue("KEY_REPEAT", getContext());
            if (!ChannelUtils.isEmpty(repeat)) {
                String[] parameters = repeat.split("_");
                for (int i = 0; i < parameters.length; ++i) {
                    if (i == 0) {
                        channel = parameters[i];
                    } else if (i == 1) {
                        String dateStr = parameters[i];
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        time = sdf.parse(dateStr);
                    } else {
                        weekModel[i - 2] = Integer.parseInt(parameters[i]);
                    }
                }
            }
        } catch (Exception e) {
        }
        // The order of checks matters: all seven days first, then Monday to Friday whatever the
        // weekend flags, then both weekend days. Monday to Saturday therefore reads as weekdays.
        if (weekModel[0] == 1 && weekModel[1] == 1 && weekModel[2] == 1 && weekModel[3] == 1 && weekModel[4] == 1 && weekModel[5] == 1 && weekModel[6] == 1) {
            // every day
            weekDate = "매일  ";
        } else if (weekModel[1] == 1 && weekModel[2] == 1 && weekModel[3] == 1 && weekModel[4] == 1 && weekModel[5] == 1) {
            // week day
            weekDate = "주중  ";
        } else if (weekModel[0] == 1 && weekModel[6] == 1) {
            // weekend
            weekDate = "주말  ";
        } else {
            String[] week = { "일", "월", "화", "수", "목", "금", "토" };
            String tempWeekDate = "";
            for (int i = 0; i < 7; ++i) {
                if (weekModel[i] == 1) {
                    if (tempWeekDate.length() > 0) {
                        tempWeekDate += ", " + week[i];
                    } else {
                        tempWeekDate = week[i];
                    }
                }
            }
            // Only a non-empty list gets the day suffix. Example: Monday and Wednesday only gives
            // "월, 수요일". With no flags set, the text stays empty.
            if (tempWeekDate.length() > 0) {
                weekDate = tempWeekDate + "요일  ";
            } else {
                weekDate = tempWeekDate;
            }
        }

        String formattedDate = "";
        // Whether the switch shows as on depends only on the time parsing; a channel parsed
        // without a valid time still counts as off.
        if (time != null) {
            repeatEnabled = true;
            // Prints an AM/PM marker and a 12-hour time. Both the parse and this format use the
            // default time zone, so 07:30 is printed as a morning time.
            SimpleDateFormat sdf = new SimpleDateFormat("a h:mm");
            formattedDate = sdf.format(time);
        } else {
            repeatEnabled = false;
        }

        // RA01 maps to one label and any other non-null code maps to the other; a null channel is
        // left null.
        if (channel != null && channel.contentEquals("RA01")) {
            channel = "러브 FM 103.5";
        } else if (channel != null) {
            channel = "파워 FM 107.7";
        }
        if (repeatEnabled) {
            repeatSwitch.setImageResource(R.drawable.switch_on);
            repeatSwitch.setContentDescription("라디오 자동실행 설정 켜짐");
        } else {
            repeatSwitch.setImageResource(R.drawable.switch_off);
            repeatSwitch.setContentDescription("라디오 자동실행 설정 꺼짐");
        }
        // With no schedule stored, both parts are empty, so the date line is blank.
        tvDate.setText(weekDate + formattedDate);
        tvChannel.setText(channel);
    }

    @Override
    public void reloadData() {
        updateChannelSwitch();

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /// 라디오 종료 시간
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        timerSeekBar = (SeekBar)findViewById(R.id.settings_radio_seek_bar_timer);
        // 24 steps of 10 minutes allow a timer of up to 4 hours.
        timerSeekBar.setMax(24);
        timerSeekBar.incrementProgressBy(1);
        timerSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // Restores the seek bar from the shared step count, so a timer set earlier is shown again
        // when the page reloads.
        int progress = timerState.mExitDelayCount;
        if (progress > 0) {
            timerSeekBar.setProgress(progress);

            // 남은 시간 표시
            refreshRemainingTimer();

            // Called directly so the timer label is filled even when setProgress reports no change
            // because the value is the same as before.
            seekBarListener.onProgressChanged(timerSeekBar, progress, false);
        } else {
            timerSeekBar.setProgress(0);
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /// 홈 버튼 종료
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        updateHomeSwitch();

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /// 라디오 자동실행 반복 설정
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        updateRepeatSwitch();

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /// 버전 정보
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        TextView versionName = (TextView)findViewById(R.id.settings_radio_text_ver);
        TextView versionCheck = (TextView)findViewById(R.id.settings_radio_text_ver_check);

        // A comparison result of zero or more means the installed version is not older than
        // mServerAppVer. If the comparison throws, the check text is left as it was.
        String version = AppUtils.getAppVersion(mZennetoAt);
        versionName.setText("Ver. " + version + " ");

        try {
            // 사용자는 현재 최신 버전을 사용하고 있음
            if (VersionUtils.versionCompare(version, timerState.mServerAppVer) >= 0) {
                versionCheck.setText("최신 버전입니다.");
            } else {
                versionCheck.setText("이전 버전입니다.");
            }
        } catch (Exception e) {
        }
    }

}
