package com.selrelix.zenneto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import app.playback.AudioBrowserHelper;
import com.naver.gfpsdk.internal.InternalGfpSdk;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay.RecentPlayDatabase;
import com.selrelix.zenneto.ui.activities.IntroAct;
import com.selrelix.zenneto.ui.activities.MainAct;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import server.ZennetoServer;

/**
 * For the tests of the parts' jobs: the server replacement as a rule, and the app started as StartTest starts it. The
 * screens that the test left open are paused and stopped after it, as Android leaves them when the user leaves the app
 * (MainAct ends the process when it is destroyed), and the playback service ends (End), so none goes on running into
 * the next test.
 */
public final class StartedApp extends ExternalResource {
    public ZennetoServer server;
    private final End end = new End();

    @Override
    protected void before() throws Exception {
        server = ZennetoServer.start(0);
        System.setProperty("zenneto.server", server.address());
    }

    @Override
    protected void after() {
        end.after();
        System.clearProperty("zenneto.server");
        server.stop();
    }

    /**
     * The end alone, for the tests that start the app without the server replacement: the screens paused and stopped
     * (each followed, as the activity manager does, from the test's making, so a screen that a field opens too), then
     * the audio helper dropped and the playback service that the intro's media browser created (StartTest.prepare)
     * destroyed.
     */
    public static final class End extends ExternalResource implements Application.ActivityLifecycleCallbacks {
        private final Map<Activity, Lifecycle.State> screens = new LinkedHashMap<>();

        public End() {
            ((Application) ApplicationProvider.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            StartTest.playback = null; // one of an earlier test's app, if any, is not this test's to end
            // FileProvider caches its roots for the JVM when an app starts; an earlier test's are in another files folder.
            ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        }

        @Override
        protected void after() {
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            List<Activity> open = new ArrayList<>(screens.keySet());
            for (int i = open.size() - 1; i >= 0; i--) {
                Activity screen = open.get(i);
                if (screens.get(screen) == Lifecycle.State.RESUMED) instrumentation.callActivityOnPause(screen);
                if (screens.get(screen) == Lifecycle.State.STARTED) instrumentation.callActivityOnStop(screen);
            }
            // As the process ends: its audio helper (app-wide, connected to this test's service) and that service go.
            AudioBrowserHelper.releaseInstance();
            endPlayback();
            shadowOf(Looper.getMainLooper()).idle();
            // The screens' static references, the older player's binding and an ad SDK initialization still in flight go
            // with the process too (AlarmReceiver reads the screens to tell a running app, SettingsDataView the player's
            // state; the initialization's answer was posted to this test's main looper, so a later initialize would wait
            // for it for good), as does the recent plays' database, whose rows would reach a later test.
            ZennetoAt.staticZennetoAt = null;
            BoraAt.staticBoraAt = null;
            FmPlayer.sService = null;
            InternalGfpSdk.INSTANCE.setInitializing(false);
            InternalGfpSdk.INSTANCE.getPendingListeners().clear();
            ReflectionHelpers.setStaticField(RecentPlayDatabase.class, "instance", null);
        }

        @Override public void onActivityCreated(Activity a, Bundle state) { screens.put(a, Lifecycle.State.CREATED); }
        @Override public void onActivityStarted(Activity a) { screens.put(a, Lifecycle.State.STARTED); }
        @Override public void onActivityResumed(Activity a) { screens.put(a, Lifecycle.State.RESUMED); }
        @Override public void onActivityPaused(Activity a) { screens.put(a, Lifecycle.State.STARTED); }
        @Override public void onActivityStopped(Activity a) { screens.put(a, Lifecycle.State.CREATED); }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
        @Override public void onActivityDestroyed(Activity a) { screens.remove(a); }
    }

    /** Destroys this test's playback service (StartTest.playback), once, as Android does when the process ends. */
    public static void endPlayback() {
        if (StartTest.playback != null) StartTest.playback.destroy();
        StartTest.playback = null;
    }

    /** The app from its launcher through the intro (answered as a user would) to MainAct, which comes up. */
    public MainAct main() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartTest.prepare(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        IntroAct intro = Robolectric.buildActivity(IntroAct.class, launch).setup().get();
        Intent next = StartTest.followIntro(app, intro);
        if (next == null) throw new AssertionError("the intro does not go on to MainAct");
        MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
        idle(500);
        // On mobile data (Robolectric's network) MainAct asks before it plays: the user declines, the app goes on.
        answer(main.getSupportFragmentManager(), R.id.dialog_ok_cancel_layout_no_button);
        idle(500);
        return main;
    }

    /** Taps the button of that id in the first dialog shown by the fragment manager that has one; false if none. */
    public static boolean answer(FragmentManager manager, int buttonId) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View button = ((DialogFragment) f).getDialog().findViewById(buttonId);
                if (button != null) return button.performClick();
            }
        }
        return false;
    }

    /** Runs the main looper (and lets the network threads answer) until the condition holds; false after 10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return true;
            idle(50);
        }
        // On a slower machine the server's answers get more real time, the app's clock little more.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) idle(2);
        return condition.getAsBoolean();
    }

    public static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(10);
    }
}
