package com.selrelix.zenneto.ui.seltevik;

import static com.selrelix.zenneto.StartedApp.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import app.dialog.MessageDialogFragment;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.BoraAct;
import com.selrelix.zenneto.ui.activities.BoraPortAct;
import com.selrelix.zenneto.models.home.GonggamModel;
import ads.popup.ConfirmBottomSheet;
import ads.popup.SimpleSheetDialog;
import ads.popup.BottomSheetClickListener;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import server.SelteVikRoutes;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.member.LoginAct;
import com.selrelix.zenneto.ui.member.LoginActTest;
import androidx.test.core.app.ApplicationProvider;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The video radio's live comment log, refreshed on its timer: post, heart, delete, block, report, my log, login prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelteVikLogTest {
    @Rule
    public final StartedApp app = new StartedApp();

    /** Screens opened by a test; closed after it, so that their log timers stop as when the user leaves them. */
    public static final java.util.List<ActivityController<? extends SelteVikActivity>> OPEN = new java.util.ArrayList<>();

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

    /**
     * Runs what is due on the main looper, without moving the app's clock, until the condition holds (false after
     * 30 s): waiting for a slower server's answer does not bring round the log's next refresh.
     */
    public static boolean awaitNow(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** Runs what is due, without moving the app's clock, until every log read and post sent has been answered. */
    static boolean awaitAnswers() throws InterruptedException {
        boolean answered = awaitNow(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            retrofit2.Retrofit reads = SelteVikManager.Companion.getInstance().getRetrofit();
            return reads != null && ((okhttp3.OkHttpClient) reads.callFactory()).dispatcher().runningCallsCount() == 0;
        });
        // The last answer, handed to the main looper before its call ended.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return answered;
    }

    /** Moves the app's clock a log refresh (5 s) at a time, each step's reads answered, until the condition holds (false after 6). */
    static boolean awaitRefreshes(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 6 && !condition.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            awaitAnswers();
        }
        return condition.getAsBoolean();
    }

    public static void closeAll() {
        for (ActivityController<? extends SelteVikActivity> screen : OPEN) screen.pause().stop().destroy();
        OPEN.clear();
    }

    /** A signed-in listener in a fresh process, as each run of the app: logged in on the login screen. */
    static void signIn() throws Exception {
        freshProcess();
        LoginActTest.logIn(ApplicationProvider.getApplicationContext(), "listener1", "radio1234");
        // The comments it reported (the store outlives other test classes).
        BroadcastStateStore.Companion.getInstance().getReportNos().clear();
    }

    /** As a fresh process: the log's client singleton is built anew for this server. */
    public static void freshProcess() throws Exception {
        // LocalBroadcastManager keeps one instance per process, with the receivers and pending broadcasts of earlier
        // tests' screens (a closed video screen's "finish activities" would close this one).
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        java.lang.reflect.Field client = SelteVikManager.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
    }

    /** The video radio screen as the on-air page opens it, for a signed-in listener, with its stream ready. */
    public static BoraPortAct openSignedIn(MainAct main) throws Exception {
        return open(main, true);
    }

    static BoraPortAct open(MainAct main, boolean signedIn) throws Exception {
        BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();
        assertTrue("the channel's broadcast info", await(() -> store.getOnairInfo(store.getFmChannel()) != null));
        // A post names the program that the home data puts on air, which arrives on its own request.
        com.selrelix.zenneto.viewmodels.HomeViewModel home = ((com.selrelix.zenneto.ZennetoApplication) main.getApplication()).getAppViewModel();
        assertTrue("the home's on-air program", await(() -> home.getCurrentOnair(store.getFmChannel()) != null));
        if (signedIn) signIn();
        else freshProcess();
        // Logged out: no member and no token (the store outlives other test classes).
        if (!signedIn) {
            store.setUserId("");
            store.setLoginInfoJwt("");
        }
        // The video screen covers the home as Android covers it: the home pauses, and stops once hidden.
        android.app.Instrumentation screens = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        screens.callActivityOnPause(main);
        ActivityController<BoraPortAct> screen = Robolectric.buildActivity(BoraPortAct.class, new Intent(main, BoraPortAct.class)).setup();
        screens.callActivityOnStop(main);
        OPEN.add(screen);
        BoraPortAct act = screen.get();
        act.onVideoPrepared();
        return act;
    }

    @Test
    public void logArrivesOnItsTimerAndAPostedCommentJoinsIt() throws Exception {
        MainAct main = app.main();
        com.selrelix.zenneto.ui.home.OnairFragment home = com.selrelix.zenneto.ui.home.HomeFragmentTest.onAirPage(main);
        BoraPortAct act = openSignedIn(main);
        assertTrue("the channel's comments arrive", awaitNow(() -> act.getLogList().size() == 3));
        // Love FM's DJ message of the program on air heads the log.
        TextView dj = act.secondaryLogView.getBinding().tvDjmessage;
        assertTrue("the DJ message", awaitNow(() -> "Send us your love song requests!".contentEquals(dj.getText())));
        com.selrelix.zenneto.ScreenCheck.check(act);

        ((EditText) act.findViewById(R.id.et_gonggam)).setText("잘 듣고 있어요");
        // The video playing (its start asks for the log again), the timer of the home's page behind the screen
        // comes due as the listener posts; that page asks for nothing (each answer goes to the last asker: its reads took
        // the screen's answers and ended the screen's refresh).
        awaitRefresh(() -> act.getExoPlayer() != null && act.getExoPlayer().getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY);
        home.sendMessage(com.selrelix.zenneto.ui.home.SelteVikFragment.REQUEST_UPDATE_GONGGAM_LOG);
        assertTrue(awaitAnswers());
        act.findViewById(R.id.v_send).performClick();
        assertTrue(awaitAnswers());
        // The app marks a comment sent from the phone with "[M]" (its list adapter drops the mark when showing it).
        assertTrue("the posted comment comes back on the next refresh", awaitRefreshes(() -> act.getLogList().stream()
                .anyMatch(m -> "[M]잘 듣고 있어요".equals(m.getContent()) && "listener1".equals(m.getRegId()))));
        assertTrue("the home's log as it was", home.gonggamLogs.stream().noneMatch(m -> "[M]잘 듣고 있어요".equals(m.getContent())));
    }

    /** The keyboard opened and closed again within a second (landscape, where the log measures it): seen closed after that second. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void keyboardClosedWithinASecondIsSeenClosed() throws Exception {
        BoraPortAct act = open(app.main(), false);
        View window = act.getWindow().getDecorView();
        int width = window.getWidth(), height = window.getHeight();
        // The log measures at most once a second of the wall clock.
        Thread.sleep(1100);
        // The keyboard takes the lower half: the window reaches well below its visible frame.
        window.layout(0, 0, width, height * 2);
        window.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(act.secondaryLogView.isKeyboardShowing());
        window.layout(0, 0, width, height);
        window.getViewTreeObserver().dispatchOnGlobalLayout();
        StartedApp.idle(200);
        Thread.sleep(1100);
        StartedApp.idle(1100);
        assertFalse(act.secondaryLogView.isKeyboardShowing());
    }

    /** Taps the (laid out) comment of that writer in the screen's log, as the listener taps a row. */
    static void tapComment(SelteVikActivity act, String writer) {
        RecyclerView list = act.secondaryLogView.getBinding().recyclerview;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View frame = list.getChildAt(i).findViewById(R.id.contentFrameLayout);
            if (frame != null && frame.getTag() instanceof GonggamModel && writer.equals(((GonggamModel) frame.getTag()).getRegId())) {
                frame.performClick();
                return;
            }
        }
        throw new AssertionError("no comment of " + writer);
    }

    /** Picks a row (or confirms) in the bottom sheet of that type that the screen shows. */
    static void choose(SelteVikActivity act, Class<? extends BottomSheetClickListener> sheet, Object row) throws InterruptedException {
        StartedApp.idle(100);
        BottomSheetClickListener shown = (BottomSheetClickListener) act.getSupportFragmentManager().getFragments().stream()
                .filter(f -> sheet.isInstance(f) && f.isAdded() && !f.isRemoving()).reduce((a, b) -> b).get();
        shown.onPositiveClicked(row);
        StartedApp.idle(100);
    }

    /** Answers yes to the log's question (to delete a comment, or to log in). */
    static void confirm(SelteVikActivity act) throws InterruptedException {
        StartedApp.idle(100);
        MessageDialogFragment ask = (MessageDialogFragment) act.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageDialogFragment && "공감로그".equals(f.getArguments().getString("title"))).findFirst().get();
        ask.getDialog().findViewById(R.id.dialog_ok_cancel_layout_ok_button).performClick();
    }

    @Test
    public void heartCountsALikeForTheChannel() throws Exception {
        // The heart needs no login.
        BoraPortAct act = open(app.main(), false);
        act.findViewById(R.id.v_heart).performClick();
        assertTrue("the channel's like is counted", awaitNow(() -> Integer.valueOf(1).equals(SelteVikRoutes.LIKES.get(act.getChannel()))));
        // Its program's video radio is on air, so the screen stays past the 5 s after which it closes without one.
        StartedApp.idle(6000);
        assertFalse("the video screen stays open", act.isFinishing());
    }

    @Test
    public void ownCommentIsDeletedAfterConfirming() throws Exception {
        BoraPortAct act = openSignedIn(app.main());
        assertTrue(awaitNow(() -> act.getLogList().size() == 3));
        ((EditText) act.findViewById(R.id.et_gonggam)).setText("지울 댓글");
        act.findViewById(R.id.v_send).performClick();
        assertTrue(awaitRefresh(() -> act.getLogList().size() == 4));
        tapComment(act, "listener1");
        confirm(act);
        assertTrue("the deleted comment leaves the log", awaitRefresh(() -> act.getLogList().size() == 3
                && act.getLogList().stream().noneMatch(m -> "listener1".equals(m.getRegId()))));
    }

    @Test
    public void writersAreBlockedAndUnblockedAndACommentReported() throws Exception {
        BoraPortAct act = openSignedIn(app.main());
        BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();
        assertTrue(awaitNow(() -> act.getLogList().size() == 3));
        for (String writer : new String[] {"morning_bird", "listener7"}) {
            tapComment(act, writer);
            choose(act, SimpleSheetDialog.class, 1);
            choose(act, ConfirmBottomSheet.class, "");
            assertTrue("blocked: " + writer, awaitNow(() -> store.getBlockUsers().contains("u-" + writer)));
        }
        tapComment(act, "morning_bird");
        choose(act, ConfirmBottomSheet.class, "");
        assertTrue("the server's block list after unblocking", awaitNow(() -> store.getBlockUsers().equals(java.util.List.of("u-listener7"))));
        // Unblocking the last one: the server's list comes back empty.
        tapComment(act, "listener7");
        choose(act, ConfirmBottomSheet.class, "");
        assertTrue("no writer blocked", awaitNow(() -> store.getBlockUsers().isEmpty()));

        tapComment(act, "morning_bird");
        choose(act, SimpleSheetDialog.class, 0);
        choose(act, ConfirmBottomSheet.class, "");
        choose(act, SimpleSheetDialog.class, 2);
        assertTrue("the report is taken", awaitNow(() -> store.getReportNos().contains("503")));
    }

    @Test
    public void myLogTabListsTheListenersComments() throws Exception {
        MainAct main = app.main();
        signIn();
        // As the playback notification opens the video radio of a program whose video radio is not a portrait one.
        ActivityController<BoraAct> screen = Robolectric.buildActivity(BoraAct.class, new Intent(main, BoraAct.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup();
        OPEN.add(screen);
        BoraAct act = screen.get();
        act.findViewById(R.id.tv_mylog_tab).performClick();
        assertTrue("the listener's own comments, by day", awaitNow(() -> act.selteVikView.getMyLogs().size() == 1
                && act.selteVikView.getMyLogs().get(0).getList().get(0).getContent().equals("[M]어제 사연 잘 들었어요")));
        com.selrelix.zenneto.ScreenCheck.check(act);

        // Deleting it there, once confirmed, empties the my log.
        RecyclerView days = act.selteVikView.getMylogView().recyclerView;
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 1080, days.getMeasuredHeight());
        days.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        confirm(act);
        assertTrue("the deleted comment leaves the my log", awaitRefresh(() -> act.selteVikView.getMyLogs().isEmpty()));
    }

    @Test
    public void loggedOutListenerIsAskedToLogIn() throws Exception {
        MainAct main = app.main();
        BroadcastStateStore.Companion.getInstance().setUserId("");
        ActivityController<BoraPortAct> screen = Robolectric.buildActivity(BoraPortAct.class, new Intent(main, BoraPortAct.class)).setup();
        OPEN.add(screen);
        BoraPortAct act = screen.get();
        while (org.robolectric.Shadows.shadowOf(act).getNextStartedActivity() != null) { } // the screens opened so far
        act.findViewById(R.id.not_logined_layout).performClick();
        confirm(act);
        boolean login = false;
        for (Intent i = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity(); i != null; i = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity()) {
            login |= LoginAct.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue("yes opens the login screen", login);
    }

    /** Two channels' logs asked for at once (as the home's page and the video screen do): each asker gets its own channel's answer. */
    @Test
    public void twoLogReadsAskedAtOnceEachGetTheirOwnAnswer() throws Exception {
        freshProcess();
        String[] answers = new String[2];
        SelteVikManager log = SelteVikManager.getInstance();
        log.getSelteVik("RA01", 0, 20, a -> { answers[0] = a; return kotlin.Unit.INSTANCE; }, e -> kotlin.Unit.INSTANCE);
        log.getSelteVik("RA02", 0, 20, a -> { answers[1] = a; return kotlin.Unit.INSTANCE; }, e -> kotlin.Unit.INSTANCE);
        assertTrue(awaitNow(() -> answers[0] != null && answers[1] != null));
        assertTrue(answers[0], answers[0].contains("오늘 선곡 정말 좋아요"));
        assertTrue(answers[1], answers[1].contains("러브FM 최고"));
    }
}
