/*
 * Calls FcmService.onMessageReceived directly on a service built by Robolectric, with pushes built
 * from a data Bundle. The first push comes with no task recorded, and the test checks that it is
 * posted as a notification whose content intent opens IntroAct with the message and a fromPush
 * flag. The test then builds PermissionGuideAt and records it as the top task in the shadowed
 * ActivityManager. A second push must then end as a MessageDialogFragment on that screen, while
 * the first notification's title still heads the notification list.
 */
package com.selrelix.zenneto.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.dialog.MessageDialogFragment;
import app.playback.AudioBrowserHelper;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import com.google.firebase.messaging.RemoteMessage;
import com.selrelix.zenneto.PermissionGuideAt;
import com.selrelix.zenneto.ui.activities.IntroAct;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push messages: FcmService opens the intro from a notification, or hands the push to the open screen. */
@RunWith(RobolectricTestRunner.class)
public class FcmServiceTest {
    @Rule public final StartedApp.End end = new StartedApp.End();

    @Test
    public void pushNotifiesWhenClosedAndReachesTheOpenScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        FcmService service = Robolectric.buildService(FcmService.class).create().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(push("새 소식", "오늘의 방송"));
        // Index 0 is the notification posted for the first push.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("새 소식", shadowOf(posted).getContentTitle().toString());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(IntroAct.class.getName(), open.getComponent().getClassName());
        // The message text travels as an extra so IntroAct can show it after the tap.
        assertEquals("오늘의 방송", open.getStringExtra("message"));
        assertTrue(open.getBooleanExtra("fromPush", false));

        // With one of the app's screens on top (the app started: its session on the application) the push
        // goes to that screen, which shows it.
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
        PermissionGuideAt screen = Robolectric.buildActivity(PermissionGuideAt.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, PermissionGuideAt.class);
        // The shadowed ActivityManager gets a single task whose top activity is the screen just
        // built, so any running-tasks query sees that screen on top.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        service.onMessageReceived(push("공지", "점검 안내"));
        // Idling the main looper runs posted work, such as the fragment transaction that adds the
        // dialog, before the fragments are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // The first notification's title is unchanged at index 0 after the second push.
        assertEquals("새 소식", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
        // The dialog is expected as the first fragment in the screen's fragment manager.
        MessageDialogFragment shown = (MessageDialogFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown.isAdded());
        // onDestroy is called by hand because the service was built without a controller that
        // would end it.
        service.onDestroy();
    }

    /**
     * Builds a RemoteMessage from a Bundle carrying a title, a message and the type "ETC".
     */
    private static RemoteMessage push(String title, String message) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", message);
        data.putString("type", "ETC");
        return new RemoteMessage(data);
    }
}
