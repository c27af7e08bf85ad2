package com.selrelix.zenneto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.selrelix.zenneto.ui.activities.IntroAct;
import com.selrelix.zenneto.ui.activities.MainAct;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

/** The main screen as the start reaches it (StartTest's user), for the tests of the main screens (issue 7) in their packages. */
public final class MainScreens {
    private MainScreens() {
    }

    /** As a user who grants what the app asks for, with the playback service bound as Android binds it (StartTest). */
    public static void prepare(Application app) throws Exception {
        StartTest.prepare(app);
    }

    /** Starts the app from its launcher, follows the intro as a user would and returns the main screen that it opens. */
    public static MainAct start(Application app) throws Exception {
        StartTest.prepare(app);
        IntroAct intro = Robolectric.buildActivity(IntroAct.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent next = StartTest.followIntro(app, intro);
        if (next == null) throw new AssertionError("the intro did not open the main screen");
        MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
        idle(1000);
        return main;
    }

    /** Taps the menu tab and returns the menu graph's screen on top. */
    public static Fragment menu(MainAct main) throws Exception {
        main.findViewById(R.id.menu_layout).performClick();
        idle(500);
        return top(main);
    }

    /** The menu graph's screen on top (the menu's NavHostFragment's first child). */
    public static Fragment top(MainAct main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            FragmentManager child = f.getChildFragmentManager();
            Fragment host = child.findFragmentById(R.id.menu_fragment_container_view);
            if (host != null) {
                java.util.List<Fragment> shown = host.getChildFragmentManager().getFragments();
                return shown.isEmpty() ? null : shown.get(shown.size() - 1);
            }
        }
        return null;
    }

    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Runs the main looper (and lets the network threads answer) until done, for at most 15 s. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }
}
