package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.raas.UserTrackingManager;
import app.dialog.MessageDialogFragment;
import app.radio.data.BroadcastStateStore;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.ui.activities.IntroAct;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.activities.UserTrackingAct;
import com.selrelix.zenneto.ui.home.HomeFragment;
import com.selrelix.zenneto.ui.home.OnairFragment;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/** The start: the manifest's application, the launcher intro against the server replacement, then MainAct. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Rule
    public final StartedApp started = new StartedApp();

    @Test
    public void introLeadsToMainScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof ZennetoApplication);
        prepare(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(IntroAct.class.getName(), launch.getComponent().getClassName());

        IntroAct intro = Robolectric.buildActivity(IntroAct.class, launch).setup().get();
        ScreenCheck.check(intro);
        Intent next = followIntro(app, intro);
        assertNotNull("the intro goes on to MainAct", next);

        MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        assertTrue(home instanceof HomeFragment);
        ScreenCheck.check(main);
        // On mobile data (Robolectric's network) it asks first: its message, then continue and cancel on their buttons.
        View ask = ((DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageDialogFragment && "Mobile data".equals(f.requireArguments().getString("title"))).findFirst().get()).getDialog().getWindow().getDecorView();
        assertTrue(((TextView) ask.findViewById(R.id.dialog_message_text)).getText().toString().startsWith("You are not on Wi-Fi."));
        assertEquals("Continue", ((TextView) ask.findViewById(R.id.dialog_ok_cancel_layout_ok_button)).getText().toString());
        assertEquals("Cancel", ((TextView) ask.findViewById(R.id.dialog_ok_cancel_layout_no_button)).getText().toString());
        // The home's first channel page (Love FM) shows the program that the server's schedule puts on air today, in
        // its mini player, which the page shows once its player is scrolled up (collapsed).
        OnairFragment page = ((HomeFragment) home).getCurrentFragment();
        page.getBinding().appbar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StringBuilder texts = new StringBuilder();
        StartRun.collectTexts(page.requireView(), texts);
        String onAir = ZonedDateTime.now(ZoneId.of("Asia/Seoul")).getDayOfWeek().getValue() <= 5 ? "Love Weekday" : "Love Weekend";
        assertTrue(texts.toString(), texts.indexOf("[" + onAir + "]") >= 0);
        // The collapsed bar keeps the mini player pinned: the program's title lies whole in the window.
        TextView title = page.getBinding().programLayoutMini.tvProgram;
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(shown.toShortString(), title.getGlobalVisibleRect(shown) && shown.height() == title.getHeight());
        // Expanded again, the on-air card is back at the top, the mini player hidden.
        page.getBinding().appbar.setExpanded(true, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, page.getBinding().appbar.getTop());
        assertEquals(View.GONE, page.getBinding().programLayoutMini.getRoot().getVisibility());
    }

    /** An on-air push of yesterday's show, opened today at the same time of day, is not on air: the channel stays. */
    @Test
    public void yesterdaysOnAirPushLeavesTheChannel() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        prepare(app);
        java.time.format.DateTimeFormatter minutes = java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmm");
        ZonedDateTime yesterday = ZonedDateTime.now(ZoneId.of("Asia/Seoul")).minusDays(1);
        Intent push = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("type", "ONAIR")
                .putExtra("title", "On air now").putExtra("channelId", "S07").putExtra("startTime", yesterday.minusMinutes(5).format(minutes))
                .putExtra("endTime", yesterday.plusHours(1).format(minutes));
        BroadcastStateStore.Companion.getInstance().setFmChannel("RA01");
        assertNotNull(followIntro(app, Robolectric.buildActivity(IntroAct.class, push).setup().get()));
        assertEquals("RA01", BroadcastStateStore.Companion.getInstance().getFmChannel());
    }

    /** The playback service that this test's binding created (prepare's, or LiveRadioTest's), which StartedApp.End destroys after it. */
    static ServiceController<ZennetoService> playback;

    /** As a user who grants what the app asks for; the playback service is created when the intro's media browser binds it. */
    static void prepare(Application app) throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Android creates the manifest's providers (the ad SDK's init provider among them) as the app starts;
        // Robolectric creates one when it is first asked for.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZennetoService.class), new android.os.Binder() {
            IBinder service;

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                if (service == null) service = (playback = Robolectric.buildService(ZennetoService.class).create()).get()
                        .onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE));
                return service.queryLocalInterface(descriptor);
            }
        });
    }

    /** Runs the intro, answering its questions as a user would, and returns the intent that starts MainAct (null if none). */
    static Intent followIntro(Application app, IntroAct intro) throws Exception {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // Each question that the intro asks (push consent, its notice, the age check) is answered yes.
            for (Fragment fragment : intro.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    View root = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                    for (int id : new int[] {R.id.dialog_ok_cancel_layout_ok_button, R.id.dialog_ok_layout_ok_button, R.id.dialog_close_button}) {
                        View button = root.findViewById(id);
                        if (button != null && visibleIn(button, root)) {
                            button.performClick();
                            break;
                        }
                    }
                }
            }
            for (Intent started = shadowOf(app).getNextStartedActivity(); started != null && next == null;
                    started = shadowOf(app).getNextStartedActivity()) {
                if (MainAct.class.getName().equals(started.getComponent().getClassName())) next = started;
                // The tracking consent screen that the age check opens: the user agrees and returns.
                if (UserTrackingAct.class.getName().equals(started.getComponent().getClassName())) {
                    new UserTrackingManager(app).setDefault();
                    shadowOf(intro).receiveResult(started, Activity.RESULT_OK, new Intent());
                }
            }
        }
        return next;
    }

    private static boolean visibleIn(View view, View root) {
        for (View v = view; v != null; v = v == root ? null : (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }
}
