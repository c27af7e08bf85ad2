package com.selrelix.zenneto.ui.seltevik;

import static com.selrelix.zenneto.StartedApp.await;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import app.dialog.MessageDialogFragment;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.BoraPortAct;
import com.selrelix.zenneto.ui.activities.MainAct;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Job 3 of issue 8: the video radio's live comment log, refreshed on its timer, and a signed-in listener's post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelteVikLogTest {
    @Rule
    public final StartedApp app = new StartedApp();

    /** Screens opened by a test; closed after it, so that their log timers stop as when the user leaves them. */
    public static final java.util.List<ActivityController<BoraPortAct>> OPEN = new java.util.ArrayList<>();

    @After
    public void closeScreens() {
        closeAll();
    }

    /** As StartedApp.await, for up to 30 s of the log's timers, in smaller steps that give the server time to answer. */
    public static boolean awaitRefresh(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    public static void closeAll() {
        for (ActivityController<BoraPortAct> screen : OPEN) screen.pause().stop().destroy();
        OPEN.clear();
    }

    /** The video radio screen as the on-air page opens it, for a signed-in listener, with its stream ready. */
    public static BoraPortAct openSignedIn(MainAct main) throws Exception {
        BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();
        assertTrue("the channel's broadcast info", await(() -> store.getOnairInfo(store.getFmChannel()) != null));
        // A post names the program that the home data puts on air, which arrives on its own request.
        com.selrelix.zenneto.viewmodels.HomeViewModel home = ((com.selrelix.zenneto.ZennetoApplication) main.getApplication()).getAppViewModel();
        assertTrue("the home's on-air program", await(() -> home.getCurrentOnair(store.getFmChannel()) != null));
        // A fresh process, as each run of the app: the log's client singleton is built anew for this server.
        java.lang.reflect.Field client = SelteVikManager.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        store.setUserId("listener1");
        store.setLoginInfoJwt("listener1");
        ActivityController<BoraPortAct> screen = Robolectric.buildActivity(BoraPortAct.class, new Intent(main, BoraPortAct.class)).setup();
        OPEN.add(screen);
        BoraPortAct act = screen.get();
        act.onVideoPrepared();
        return act;
    }

    @Test
    public void logArrivesOnItsTimerAndAPostedCommentJoinsIt() throws Exception {
        BoraPortAct act = openSignedIn(app.main());
        assertTrue("the channel's comments arrive", await(() -> act.getLogList().size() == 3));

        ((EditText) act.findViewById(R.id.et_gonggam)).setText("잘 듣고 있어요");
        act.findViewById(R.id.v_send).performClick();
        // The app marks a comment sent from the phone with "[M]" (its list adapter drops the mark when showing it).
        assertTrue("the posted comment comes back on the next refresh", awaitRefresh(() -> act.getLogList().stream()
                .anyMatch(m -> "[M]잘 듣고 있어요".equals(m.getContent()) && "listener1".equals(m.getRegId()))));
    }

    @Test
    public void loggedOutListenerIsAskedToLogIn() throws Exception {
        MainAct main = app.main();
        BroadcastStateStore.Companion.getInstance().setUserId("");
        ActivityController<BoraPortAct> screen = Robolectric.buildActivity(BoraPortAct.class, new Intent(main, BoraPortAct.class)).setup();
        OPEN.add(screen);
        BoraPortAct act = screen.get();
        act.findViewById(R.id.not_logined_layout).performClick();
        StartedApp.idle(100);
        assertTrue("the login prompt", act.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MessageDialogFragment && ((MessageDialogFragment) f).getDialog().isShowing()));
    }
}
