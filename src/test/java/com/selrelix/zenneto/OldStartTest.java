/*
 * Drives the older start under Robolectric: IntroAt is launched with a deep link, and a first-time
 * user grants each requested permission, confirms the permission guide and agrees to the tracking
 * survey. Then the intent that opens ZennetoAt is checked. startOld polls the main looper. In each
 * round it answers any new permission request, hands the intro its start-up data answer once, and
 * drains the activities the app started. It builds the guide and survey screens and feeds their
 * result codes back to the intro. The guided flag enforces the order, because ZennetoAt counts
 * only after the guide ran.
 */
package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.raas.UserTrackingManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import com.selrelix.zenneto.log.UserTrackingAt;
import java.time.Duration;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older start: IntroAt with a deep link, its permission guide and survey agreement, then ZennetoAt. */
@RunWith(RobolectricTestRunner.class)
public class OldStartTest {
    @Rule
    public final StartedApp started = new StartedApp();

    @Test
    public void deepLinkThroughPermissionGuideToZennetoAt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The deep link's host and query must reach ZennetoAt as the sns_type and sns_query extras
        // checked below.
        Intent main = startOld(app, new Intent(app, IntroAt.class).setData(Uri.parse("zenneto://aod?ch=RA01&id=7")));
        assertNotNull("the older intro goes on to ZennetoAt", main);
        assertEquals("AOD", main.getStringExtra("sns_type"));
        assertEquals("player%ch=RA01&id=7", main.getStringExtra("sns_query"));
    }

    /**
     * Runs IntroAt as a first-time user: the permission guide is confirmed, the survey agreed to.
     * Returns the intent that starts ZennetoAt (null if none).
     */
    static Intent startOld(Application app, Intent launch) throws Exception {
        StartTest.prepare(app);
        // A fresh process: no session left over from an earlier start.
        AudioBrowserHelper.getInstance(app, ZennetoService.class).release();
        AudioBrowserHelper.releaseInstance();
        IntroAt intro = Robolectric.buildActivity(IntroAt.class, launch).setup().get();
        ScreenCheck.check(intro);
        boolean guided = false;
        ShadowActivity.PermissionsRequest answered = null;
        boolean dataAnswered = false;
        // There are at most 300 rounds of 100 ms looper time, which is 30 s of test clock. The
        // short real sleep gives background threads time to answer.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // The permissions the intro asks for: the user allows them.
            ShadowActivity.PermissionsRequest asked = shadowOf(intro).getLastRequestedPermission();
            // The shadow keeps returning the last request, so the identity check answers each
            // request once instead of granting and redelivering it every round.
            if (asked != null && asked != answered) {
                answered = asked;
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
                // permission reads as granted.
                intro.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            }
            // The intro asked the playback service for its start-up data. The service's answer (as
            // ZennetoService.sendStartedAnalyticFA sends it) did not reach the intro's session listener here,
            // so it is handed to that listener.
            if (!dataAnswered && intro.sessionClient != null && "COMMAND_INIT_DATA".equals(intro.sessionClient.getCommand())) {
                // The flag is set before the answer goes out, so the listener gets it only once
                // even though the command stays set.
                dataAnswered = true;
                Bundle answer = new Bundle();
                answer.putBoolean("EXTRA_SESSION_RESPONSE_INIT_DATA_STATE", true);
                intro.sessionListener.onSessionEvent("SESSION_EVENT_RESPONSE_INIT_DATA", answer);
            }
            // Every activity started since the last round is drained here. Intents with no
            // explicit component are skipped.
            for (Intent started = shadowOf(app).getNextStartedActivity(); started != null;
                    started = shadowOf(app).getNextStartedActivity()) {
                if (started.getComponent() == null) continue;
                String name = started.getComponent().getClassName();
                if (ZennetoAt.class.getName().equals(name)) {
                    // If ZennetoAt starts before the guide, the test fails rather than returning.
                    assertTrue("the permission guide came first", guided);
                    return started;
                }
                if (PermissionGuideAt.class.getName().equals(name)) {
                    PermissionGuideAt guide = Robolectric.buildActivity(PermissionGuideAt.class, started).setup().get();
                    ScreenCheck.check(guide);
                    guide.findViewById(R.id.permission_bt).performClick();
                    assertTrue(guide.isFinishing());
                    guided = true;
                    // The guide's result code goes back to the intro as the reply to its own
                    // intent, with no data.
                    shadowOf(intro).receiveResult(started, shadowOf(guide).getResultCode(), null);
                }
                if (UserTrackingAt.class.getName().equals(name)) {
                    UserTrackingAt survey = Robolectric.buildActivity(UserTrackingAt.class, started).setup().get();
                    ScreenCheck.check(survey);
                    // The check and male rows are plain taps, while each of the three pickers
                    // opens a dialog.
                    for (int id : new int[] {R.id.ut_ll_check, R.id.ut_ll_male}) survey.findViewById(id).performClick();
                    for (int id : new int[] {R.id.ut_inc_birth, R.id.ut_inc_job, R.id.ut_inc_region}) {
                        survey.findViewById(id).performClick();
                        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                        // Each picker takes item index 1 and confirms it. Idling afterwards lets
                        // the dialog close before the next one opens.
                        shadowOf(choice).clickOnItem(1);
                        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                    survey.findViewById(R.id.ut_fl_agree).performClick();
                    // The toast text is part of the failure message, to show why the agreement did
                    // not hold.
                    assertTrue("the survey is agreed to: " + ShadowToast.getTextOfLatestToast(), new UserTrackingManager(app).isAgree());
                    shadowOf(intro).receiveResult(started, shadowOf(survey).getResultCode(), null);
                }
            }
        }
        // This is reached only when all 300 rounds pass without ZennetoAt starting.
        return null;
    }
}
