package com.selrelix.zenneto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.ui.activities.IntroAct;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.ZennetoServer;

/**
 * Starts the app as Android starts it, under Robolectric: the manifest's application class, then the
 * launcher intent, against the server replacement, and prints what each screen shows (its visible texts
 * and the views at the top of its tree), following each screen to the one it starts; the app's log goes to
 * standard output.
 * Run it with: mvn -o test -Dtest=StartRun (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void run() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ZennetoServer server = ZennetoServer.start(0);
        System.setProperty("zenneto.server", server.address());
        try {
            Application app = ApplicationProvider.getApplicationContext();
            System.out.println("== application " + app.getClass().getName() + " (server " + server.address() + ")");
            // As a user who grants what the app asks for, with the playback service bound as Android binds it.
            StartTest.prepare(app);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screens = 0; intent != null && screens < 5; screens++) {
                Class<? extends Activity> screen =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                // The intro's questions are answered yes (StartTest.followIntro).
                Intent next = activity instanceof IntroAct ? StartTest.followIntro(app, (IntroAct) activity) : null;
                for (int i = 0; i < 100 && next == null && !activity.isFinishing(); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                    Thread.sleep(20);
                    next = shadowOf(app).getNextStartedActivity();
                }
                print(activity, next);
                intent = next;
            }
        } finally {
            System.clearProperty("zenneto.server");
            server.stop();
        }
    }

    private static void print(Activity activity, Intent next) {
        System.out.println("== screen " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        printTree(root, 0);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("   texts:" + texts);
        System.out.println("   goes on to: " + (next == null ? "-" : next.getComponent()));
    }

    private static void printTree(View view, int depth) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println("   " + "  ".repeat(depth) + view.getClass().getSimpleName() + id);
        if (view instanceof ViewGroup && depth < 3) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTree(((ViewGroup) view).getChildAt(i), depth + 1);
        }
    }

    static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
