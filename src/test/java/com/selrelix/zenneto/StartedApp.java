package com.selrelix.zenneto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.ui.activities.IntroAct;
import com.selrelix.zenneto.ui.activities.MainAct;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import server.ZennetoServer;

/** For the tests of the parts' jobs: the server replacement as a rule, and the app started as StartTest starts it. */
public final class StartedApp extends ExternalResource {
    public ZennetoServer server;

    @Override
    protected void before() throws Exception {
        server = ZennetoServer.start(0);
        System.setProperty("zenneto.server", server.address());
    }

    @Override
    protected void after() {
        System.clearProperty("zenneto.server");
        server.stop();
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
