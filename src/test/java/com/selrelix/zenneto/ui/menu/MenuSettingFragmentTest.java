/*
 * Opens Settings from the menu home of a started MainAct and drives its rows. openSettings is the
 * shared entry point: it checks the screen before and after the tap and returns the fragment on
 * top. The auto-start tests pick days and a time in the weekday dialog. They then check the stored
 * repeat preference, the row's summary, and the alarm scheduled for AlarmReceiver. The auto-stop
 * test uses the duration dialog and the application's HomeViewModel timer, and the push test flips
 * the live switch after the device's server settings have loaded.
 */
package com.selrelix.zenneto.ui.menu;

import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import app.dialog.DurationDialogFragment;
import app.dialog.WeekdayDialogFragment;
import app.dialog.WeekdayTimeView;
import app.playlist.Prefs;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.viewmodels.HomeViewModel;
import com.selrelix.zenneto.etc.AlarmReceiver;
import com.selrelix.zenneto.ui.activities.MainAct;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;

/** Settings, opened from the menu tab: the auto-start alarm, the push settings, the app version. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuSettingFragmentTest {
    @Rule
    public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Shared by every test here. The screen is checked on the menu home and again on Settings
     * after the idle has let the transaction finish.
     */
    private MenuSettingFragment openSettings() throws Exception {
        MainAct main = MainScreens.start(app);
        MenuHomeFragment home = (MenuHomeFragment) MainScreens.menu(main);
        ScreenCheck.check(main);
        home.getBinding().tvMenuHomeSetting.performClick();
        MainScreens.idle(300);
        ScreenCheck.check(main);
        return (MenuSettingFragment) MainScreens.top(main);
    }

    @Test
    public void autoStartSetsAnAlarmForTheChosenDaysAndTime() throws Exception {
        // Overlay drawing and exact alarms are granted through Robolectric's shadows before
        // Settings opens, because this path goes on to schedule an alarm.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        MenuSettingFragment settings = openSettings();
        // The version label is filled when the screen opens.
        assertEquals("현재버전 1.0", settings.getBinding().tvMenuSettingAppVersion.getText().toString());

        settings.getBinding().layoutMenuSettingAutoStart.swMenuSetting.toggle.performClick();
        MainScreens.idle(300);
        WeekdayDialogFragment dialog = null;
        // The weekday dialog is looked up in the parent fragment manager, not the settings
        // fragment's child manager. If several matched, the last would win; if none match,
        // assertNotNull fails.
        for (Fragment f : settings.getParentFragmentManager().getFragments()) {
            if (f instanceof WeekdayDialogFragment) dialog = (WeekdayDialogFragment) f;
        }
        assertNotNull("the switch opens the weekday and time dialog", dialog);
        WeekdayTimeView picker = dialog.pickerView;
        // Weekday views 1 and 3 are the two days the alarm is later checked against, Monday and
        // Wednesday.
        picker.findViewById(R.id.tv_weekday_1).performClick();
        picker.findViewById(R.id.tv_weekday_3).performClick();
        // AM/PM value 1 with hour 1 and minute 50 gives 13:50, the time the summary and the alarm
        // show below.
        picker.ampmPicker.setValue(1);
        picker.hourPicker.setValue(1);
        picker.minutePicker.setValue(50);
        // The hour wheel shows 1 as given, not the first hour that begins with it, 12.
        assertEquals("1", ((android.widget.EditText) picker.hourPicker.getChildAt(0)).getText().toString());
        // Confirming stores the schedule, updates the row, schedules the alarm, and closes the
        // dialog.
        picker.findViewById(R.id.button_confirm_ok).performClick();
        MainScreens.idle(300);

        // Both the stored value and the summary hold the two chosen days and the 24-hour time
        // 13:50.
        assertEquals("10100001350", Prefs.getString("KEY_REPEAT", app));
        assertEquals("월,수 13:50 에 자동 시작됩니다.",
                settings.getBinding().layoutMenuSettingAutoStart.tvMenuSettingItemContent.getText().toString());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Reads the alarm from the shadow AlarmManager. Its PendingIntent's saved intent must
        // target AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger lies in the future and falls on one of the chosen days at 13:50, whatever
        // day the test runs.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        assertEquals(13, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(50, at.get(Calendar.MINUTE));
        int day = at.get(Calendar.DAY_OF_WEEK);
        assertTrue(day == Calendar.MONDAY || day == Calendar.WEDNESDAY);
        // The confirm button also dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aWeekdayTappedAgainGoesBackToNormalWeight() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MenuSettingFragment settings = openSettings();
        // No exact-alarm grant is needed here, because nothing is confirmed.
        settings.getBinding().layoutMenuSettingAutoStart.swMenuSetting.toggle.performClick();
        MainScreens.idle(300);
        WeekdayDialogFragment dialog = null;
        for (Fragment f : settings.getParentFragmentManager().getFragments()) {
            if (f instanceof WeekdayDialogFragment) dialog = (WeekdayDialogFragment) f;
        }
        android.widget.TextView monday = dialog.pickerView.findViewById(R.id.tv_weekday_1);
        // A tapped day is shown selected with a bold typeface. A second tap must clear the bold.
        monday.performClick();
        assertTrue(monday.getTypeface().isBold());
        monday.performClick();
        assertFalse("a deselected day no longer looks selected", monday.getTypeface().isBold());
    }

    @Test
    public void pushSwitchGoesThroughTheSettingsClient() throws Exception {
        // Sets the token directly on the shared store instance. It is reset at the end so the next
        // test does not start with this one.
        BroadcastStateStore.Companion.getInstance().setPushtoken("device-1"); // as the messaging service's token callback stores it
        // Set before Settings opens so the live switch starts checked, as asserted once the server
        // reply is in.
        Prefs.putBoolean("KEY_SETTING_LIVE", true, app);
        MenuSettingFragment settings = openSettings();
        // The push info is filled only when the server's reply for this device arrives, so the
        // test polls for it.
        assertTrue("the device's settings from the server", MainScreens.waitFor(() -> settings.getMPushInfo() != null));
        assertTrue(settings.getBinding().layoutMenuSettingLive.swMenuSetting.toggle.isChecked());

        settings.getBinding().layoutMenuSettingLive.swMenuSetting.toggle.performClick();
        // The preference flips only after the settings client answers, hence the wait.
        assertTrue(MainScreens.waitFor(() -> !Prefs.getBoolean("KEY_SETTING_LIVE", app)));
        BroadcastStateStore.Companion.getInstance().setPushtoken("");
    }

    @Test
    public void autoStopTimerRunsForThePickedDurationUntilSwitchedOff() throws Exception {
        MenuSettingFragment settings = openSettings();
        settings.getBinding().layoutMenuSettingAutoStop.swMenuSetting.toggle.performClick();
        MainScreens.idle(300);
        // Unlike the weekday dialog, the duration dialog sits in the settings fragment's child
        // manager, and it is taken as that manager's first fragment.
        DurationDialogFragment dialog = (DurationDialogFragment) settings.getChildFragmentManager().getFragments().get(0);
        ScreenCheck.check(dialog.requireDialog());
        dialog.durationView.minutePicker.setValue(1); // 15 minutes
        dialog.durationView.findViewById(R.id.button_confirm_ok).performClick();
        // A longer idle gives the timer time to start after the confirm.
        MainScreens.idle(1500);

        // The timer lives in the application's view model, not in the fragment, so it is read from
        // there.
        HomeViewModel timer = ((ZennetoApplication) app).getAppViewModel();
        assertTrue(timer.isRunningTimer());
        assertTrue("each tick shows the time left", MainScreens.waitFor(() -> settings.getBinding().layoutMenuSettingAutoStop
                .tvMenuSettingItemContent.getText().toString().endsWith("이후 앱 종료")));

        // A second tap on the switch stops the timer and sets the summary back to the off text.
        settings.getBinding().layoutMenuSettingAutoStop.swMenuSetting.toggle.performClick();
        MainScreens.idle(100);
        assertFalse(timer.isRunningTimer());
        assertEquals("사용안함", settings.getBinding().layoutMenuSettingAutoStop.tvMenuSettingItemContent.getText().toString());
    }

    /** Monday alone at 09:30: the day's flags and the time's leading zero make seven zeros in a row, still a valid schedule. */
    @Test
    public void mondayMorningAutoStartIsKept() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        MenuSettingFragment settings = openSettings();
        settings.getBinding().layoutMenuSettingAutoStart.swMenuSetting.toggle.performClick();
        MainScreens.idle(300);
        WeekdayDialogFragment dialog = null;
        for (Fragment f : settings.getParentFragmentManager().getFragments()) {
            if (f instanceof WeekdayDialogFragment) dialog = (WeekdayDialogFragment) f;
        }
        WeekdayTimeView picker = dialog.pickerView;
        picker.findViewById(R.id.tv_weekday_1).performClick();
        // AM/PM value 0, hour 9, minute 30 gives 09:30, written with its leading zero in both the
        // stored value and the summary.
        picker.ampmPicker.setValue(0);
        picker.hourPicker.setValue(9);
        picker.minutePicker.setValue(30);
        picker.findViewById(R.id.button_confirm_ok).performClick();
        MainScreens.idle(300);

        assertEquals("10000000930", Prefs.getString("KEY_REPEAT", app));
        assertEquals("월 09:30 에 자동 시작됩니다.",
                settings.getBinding().layoutMenuSettingAutoStart.tvMenuSettingItemContent.getText().toString());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // With Monday as the only chosen day, the alarm must fall on a Monday whatever day the
        // test runs.
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
    }
}
