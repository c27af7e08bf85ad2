/*
 * Checks the home tab and its on-air channel pages in a running app. The media session is shadowed
 * by SessionRelay, so playback can be observed through LiveRadioTest.service. Tests start the main
 * screen through MainScreens, take the HomeFragment from the activity's container, and click its
 * views. They then wait on the app's shared HomeViewModel, the BroadcastStateStore singleton or
 * the started-activity queue. onAirPage is shared with other tests, which use it to wait until the
 * current channel page shows its program on air. Playback is reset after each test, and the
 * quality test restores the stream quality in a finally block, because both outlive a single test.
 */
package com.selrelix.zenneto.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.popup.ListSheetDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.databinding.PodCastSubscriptionItemBinding;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.models.home.GonggamModel;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.member.LoginAct;
import com.selrelix.zenneto.ui.member.LoginActTest;
import com.selrelix.zenneto.ui.member.LoginManager;
import com.selrelix.zenneto.ui.seltevik.SelteVikLogTest;
import com.selrelix.zenneto.ui.seltevik.SelteVikManager;
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct;
import com.selrelix.zenneto.viewmodels.HomeViewModel;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The home tab: choosing a channel plays it through the playback service; the event logo; the title's login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class HomeFragmentTest {
    @Rule public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void resetPlayback() {
        // The playback service's state is not rebuilt per test, so it is reset after each one.
        LiveRadioTest.reset();
    }

    private static HomeFragment home(MainAct main) {
        // The home is whatever fragment sits in the main container; the cast fails if another tab
        // is showing.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    @Test
    public void choosingAChannelPlaysItThroughThePlaybackService() throws Exception {
        MainAct main = MainScreens.startPlaying(app);
        // Startup plays the first channel, RA01, before any choice is made.
        assertEquals("RA01", LiveRadioTest.service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        home(main).getBinding().tvPowerfm.performClick();

        // The switch reaches the service asynchronously, so waitFor polls until the service's
        // metadata names RA02 and it is playing.
        LiveRadioTest.waitFor(() -> "RA02".equals(LiveRadioTest.service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
                && LiveRadioTest.service.requirePlayback().isPlaying());
        assertTrue(home(main).getBinding().tvPowerfm.isSelected());
        // Power FM is the second page of the channel pager, index 1.
        assertEquals(1, home(main).getBinding().viewPager.getCurrentItem());
        assertEquals("RA02", ((ZennetoApplication) app).getAppViewModel().getCurrentChennl().getValue());
    }

    /** Today's event (Power FM's) shows its logo; on another channel the logo says so, on Power FM it opens the event's page. */
    @Test
    public void eventLogoOpensTheEventOnItsChannelAndOtherwiseSaysSo() throws Exception {
        // This test resets playback before starting as well, so it begins from a fresh playback
        // state whatever ran earlier.
        LiveRadioTest.reset();
        MainAct main = MainScreens.start(app);
        HomeFragment home = home(main);
        HomeViewModel model = ((ZennetoApplication) app).getAppViewModel();
        // The event logo needs both the event and RA01's on-air info to have loaded, so the test
        // waits for both.
        assertTrue(StartedApp.await(() -> model.getEvent() != null && model.getOnairInfo("RA01") != null));
        assertEquals(View.VISIBLE, home.getBinding().vGdayLogo.getVisibility());
        assertEquals(View.GONE, home.getBinding().vLogo.getVisibility());

        home.getBinding().vGdayLogo.performClick();
        StartedApp.idle(100);
        // RA01 is not the event's channel, so tapping the logo only shows a message dialog and
        // opens no page.
        assertTrue(MainScreens.messages(main.getSupportFragmentManager())
                .contains("이벤트 진행 프로그램이 아닙니다!\n참여 가능한 프로그램을 확인해 주세요!"));

        home.getBinding().tvPowerfm.performClick();
        assertTrue(StartedApp.await(() -> model.getOnairInfo("RA02") != null));
        // Drains earlier starts so the next one read is the page this tap opens.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        home.getBinding().vGdayLogo.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(HeaderHoldWebAct.class.getName(), page.getComponent().getClassName());
        // The page's URL and title come from today's event data, which belongs to Power FM.
        assertEquals("https://www.broadcaster.example/event/powerweek", page.getStringExtra("url"));
        assertEquals("Power FM listener week", page.getStringExtra("title"));
    }

    /** Signed out, the podcast tab's subscriptions show their placeholder, whose add button asks to log in and opens the login. */
    @Test
    public void subscriptionsAskASignedOutUserToLogIn() throws Exception {
        MainAct main = MainScreens.start(app);
        PodCastFragment tab = PodCastFragmentTest.podcastTab(main);
        RecyclerView list = tab.getView().findViewById(R.id.main_podcast_subscription_content);
        // The list fills asynchronously; while signed out, position 0 holds the placeholder's view
        // holder.
        assertTrue(StartedApp.await(() -> list.findViewHolderForAdapterPosition(0) instanceof SubscriptionPodCast.EmptyViewHolder));
        PodCastSubscriptionItemBinding placeholder = ((SubscriptionPodCast.EmptyViewHolder) list.findViewHolderForAdapterPosition(0)).castViewDataBinding();
        assertEquals(View.VISIBLE, placeholder.itemPodcastSubscriptionEmptyContainer.getVisibility());

        placeholder.itemPodcastSubscriptionEmptyAddIcon.performClick();
        StartedApp.idle(100);
        // The login prompt lives in the child fragment manager of the podcast tab's parent, not in
        // the activity's manager.
        FragmentManager dialogs = tab.getParentFragment().getChildFragmentManager();
        assertEquals(List.of(app.getString(R.string.subscription_login_message)), MainScreens.messages(dialogs));
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // Confirming the prompt is what starts LoginAct, which is checked below.
        assertTrue(StartedApp.answer(dialogs, R.id.dialog_ok_cancel_layout_ok_button));
        StartedApp.idle(100);
        assertEquals(LoginAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home's current channel page once its program on air is shown. */
    public static OnairFragment onAirPage(MainAct main) throws Exception {
        HomeFragment home = home(main);
        HomeViewModel model = ((ZennetoApplication) main.getApplication()).getAppViewModel();
        // The current page, its binding and its channel's on-air program load separately, so the
        // test waits for all three; the extra idle afterwards lets the page render the program.
        assertTrue(StartedApp.await(() -> home.getCurrentFragment() != null && home.getCurrentFragment().getBinding() != null
                && model.getCurrentOnair(home.getCurrentFragment().getCurrentChannel()) != null));
        StartedApp.idle(100);
        return home.getCurrentFragment();
    }

    /** The channel page reads its log by its program's log id, and a signed-in listener's post comes back in it; another channel's tab shows its own. */
    @Test
    public void channelPageReadsItsLogAndAPostComesBackInIt() throws Exception {
        // freshProcess prepares the log side before the app starts, so reads left over from other
        // tests are not counted.
        SelteVikLogTest.freshProcess();
        MainAct main = MainScreens.start(app);
        LoginActTest.logIn(app, "listener1", "radio1234");
        OnairFragment page = onAirPage(main);
        // updateData starts this page's log read.
        page.updateData();
        assertTrue("the channel's log", SelteVikLogTest.awaitNow(() -> !page.gonggamLogs.isEmpty()));
        page.getBinding().etGonggam.setText("Hello from the home");
        page.getBinding().vSend.performClick();
        // awaitRefresh is used because the post shows only after the log is read again.
        assertTrue("the post, in the log", SelteVikLogTest.awaitRefresh(() -> page.gonggamLogs.stream()
                .anyMatch(log -> log.getContent() != null && log.getContent().contains("Hello from the home"))));

        // Once Love FM's reads have landed (the app's clock stays, so no refresh starts), the Power FM tab's
        // page shows its login state and its own log only (data/seltevik.json's RA02, its log id in channels.json).
        okhttp3.OkHttpClient reads = (okhttp3.OkHttpClient) SelteVikManager.Companion.getInstance().getRetrofit().callFactory();
        // Polls until the log client has no calls in flight, idling the main looper each round so
        // their callbacks run. A late Love FM read could otherwise land while the Power FM page is
        // checked.
        assertTrue(SelteVikLogTest.awaitNow(() -> { shadowOf(Looper.getMainLooper()).idle(); return reads.dispatcher().runningCallsCount() == 0; }));
        home(main).getBinding().tvPowerfm.performClick();
        OnairFragment power = home(main).getCurrentFragment();
        assertEquals("RA02", power.getCurrentChannel());
        // While signed in, the not-logged-in layout stays gone.
        assertEquals(View.GONE, power.getBinding().notLoginedLayout.getVisibility());
        // The list is read under the page's lock because the log reads may still change
        // gonggamLogs.
        Supplier<Set<String>> powerLog = () -> { synchronized (power.lock) {
            return power.gonggamLogs.stream().map(GonggamModel::getContent).collect(Collectors.toSet()); } };
        assertTrue("Power FM's log", SelteVikLogTest.awaitNow(() -> powerLog.get().size() >= 2));
        // The test first waits for at least two entries and then requires exact equality, so no
        // Love FM entry, such as the post made above, may be among them.
        assertEquals(Set.of("[M]어제 사연 잘 들었어요", "러브FM 최고"), powerLog.get());
    }

    /** The playlist opens from the mini player's list button and closes again from its close button. */
    @Test
    public void playlistOpensAndCloses() throws Exception {
        OnairFragment page = onAirPage(MainScreens.start(app));
        assertFalse(page.isShowingPlaylist());
        // The mini player's list button opens the playlist, and the full card's close button below
        // closes it.
        page.getBinding().programLayoutMini.vPlaylistMini.performClick();
        assertTrue(page.isShowingPlaylist());
        ScreenCheck.check(page.requireActivity());
        page.getBinding().programLayout.vPlaylistClose.performClick();
        assertFalse(page.isShowingPlaylist());
    }

    /** The on-air card's quality control opens the select-list sheet; high quality is kept and shows its badge. */
    @Test
    public void qualityControlChoosesHighQuality() throws Exception {
        OnairFragment page = onAirPage(MainScreens.start(app));
        page.getView().findViewById(R.id.rlQuality).performClick();
        StartedApp.idle(100);
        // The quality sheet is added to the page's child fragment manager, and orElseThrow fails
        // the test if it did not open.
        ListSheetDialog sheet = (ListSheetDialog) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListSheetDialog).findFirst().orElseThrow();
        RecyclerView rows = sheet.list.findViewById(R.id.recycler_view);
        // The sheet's list is laid out by hand, as in the other sheet tests, so its rows exist to
        // be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // Exactly two rows, normal and high quality; row 1 chooses high.
        assertEquals(2, rows.getAdapter().getItemCount());
        try {
            rows.getChildAt(1).performClick();
            StartedApp.idle(100);
            assertTrue(BroadcastStateStore.Companion.getInstance().is256k());
            assertEquals(View.VISIBLE, page.getBinding().programLayout.flQualityHigh.getVisibility());
            assertEquals(View.GONE, page.getBinding().programLayout.flQualityNormal.getVisibility());
        } finally {
            // Quality lives in the shared state store and would carry into later tests, so it is
            // set back to normal even when an assert fails.
            BroadcastStateStore.Companion.getInstance().set256k(false);
        }
    }

    /** The home's view, destroyed, leaves the login listeners; made again, it is back among them with its title. */
    @Test
    public void destroyedViewLeavesTheLoginListeners() throws Exception {
        MainAct main = MainScreens.start(app);
        HomeFragment home = home(main);
        String title = home.getBinding().tvHomeTitle.getText().toString();
        // Detaching destroys the fragment's view but keeps the fragment, so the listener must
        // leave with the view and return when attach makes the view again.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        assertFalse(LoginManager.Companion.getListeners().contains(home.getMLoginChangedListener()));
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertTrue(LoginManager.Companion.getListeners().contains(home.getMLoginChangedListener()));
        // The rebuilt view shows the same title as before.
        assertEquals(title, home.getBinding().tvHomeTitle.getText().toString());
    }

    @Test
    public void titleOpensTheLoginForASignedOutUser() throws Exception {
        MainAct main = MainScreens.start(app);
        // The user is logged out after start, so the title reflects the signed-out state.
        BroadcastStateStore.Companion.getInstance().logout(app);
        // Drains earlier starts so the next one read is the login the title opens.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        home(main).getBinding().tvHomeTitle.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), opened.getComponent().getClassName());
    }
}
