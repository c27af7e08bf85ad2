package com.selrelix.zenneto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import java.util.ArrayList;
import java.util.HashSet;
import kr.co.raltalin.library.player.offline.AppDownloadService;
import media.download.DownloadTracker;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import ads.popup.AdPopupDialog;
import ads.popup.ResearchPopupSheet;
import analytics.raas.UserTrackingManager;
import android.net.Uri;
import app.dialog.MessageDialogFragment;
import app.exitpopup.ExitPopupDialog;
import app.network.AdLogger;
import com.selrelix.zenneto.ui.menu.MenuHomeFragment;
import com.selrelix.zenneto.ui.menu.timetable.MenuTimeTableFragment;
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment;
import app.playlist.Prefs;
import app.radio.data.BroadcastStateStore;
import app.podcast2.AesCrypto;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.selrelix.zenneto.ui.activities.IntroAct;
import com.selrelix.zenneto.ui.activities.MainAct;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import kr.co.raltalin.library.player.ads.AdHelper;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import server.AdRoutes;
import server.ZennetoServer;

/**
 * The app's ad code, from the start: the intro answered with its ad settings (data/intro_ads.json on
 * top of intro.json), then MainAct, or the playback service as Android creates it, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The pre-roll's start (LiveRadioTest's) leaves the on-air store holding its program, which keeps the next start's
// home from handing its own on to the screens; it runs after the tests that read them.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest {
    @Rule public final StartedApp.End end = new StartedApp.End();
    // One server for the class: the app's log clients keep the address they were first built with.
    private static ZennetoServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void startServer() throws Exception {
        ObjectMapper json = new ObjectMapper();
        File data = Files.createTempDirectory("ads-data").toFile();
        for (File f : new File("stubs/server/data").listFiles()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        ObjectNode intro = (ObjectNode) json.readTree(new File("stubs/server/data/intro.json"));
        ((ObjectNode) intro.get("intro")).setAll((ObjectNode) json.readTree(new File("stubs/server/data/intro_ads.json")).get("intro"));
        json.writeValue(new File(data, "intro.json"), intro);
        server = ZennetoServer.start(0, data);
        System.setProperty("zenneto.server", server.address());
    }

    /** What the server received before this test, left out of received(). */
    private int before, appOpenLogsBefore;

    @Before
    public void skipEarlierRequests() {
        // The channel of a fresh process (the store outlives the tests before this one).
        BroadcastStateStore.Companion.getInstance().setFmChannel("RA01");
        before = AdRoutes.of(server).received().size();
        appOpenLogsBefore = server.logs.logs("adlog/appopen").size();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("zenneto.server");
        server.stop();
    }

    /** The start as the user goes through it, up to MainAct, where the user declines on-air play over mobile data. */
    private MainAct startMain() throws Exception {
        StartTest.prepare(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent next = StartTest.followIntro(app, Robolectric.buildActivity(IntroAct.class, launch).setup().get());
        assertNotNull(next);
        MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
        idle(100);
        shown(main, MessageDialogFragment.class).getDialog().findViewById(R.id.dialog_ok_cancel_layout_no_button).performClick();
        idle(2500);
        return main;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (100 ms of its clock a round) while other threads work, until done or about limitMs real time. */
    private static void until(BooleanSupplier done, long limitMs) throws InterruptedException {
        for (long t = 0; t < limitMs && !done.getAsBoolean(); t += 50) {
            idle(100);
            Thread.sleep(50);
        }
    }

    private List<String> received(String kind) {
        return received(kind, "");
    }

    /** What the server received of a kind (vast, imp, track, api/adtarget/error), only the entries that name what. */
    private List<String> received(String kind, String what) {
        List<String> all = AdRoutes.of(server).received();
        return all.subList(before, all.size()).stream().filter(r -> r.startsWith(kind + " ") && r.contains(what)).collect(Collectors.toList());
    }

    /** An ID3 cue of the live stream: the break starts 2 s after the stream time it names and lasts seconds. */
    private static Metadata cue(int seconds) {
        return new Metadata(new TextInformationFrame("TXXX", null, String.format(
                "{\"mediaTime\":\"2026-12-14T12:00:00.000Z\",\"startTime\":\"2026-12-14T12:00:02.000Z\",\"stopTime\":\"2026-12-14T12:00:%02d.000Z\"}",
                2 + seconds)));
    }

    /** The playback service that serviceWithCue created, destroyed after the test as the process ends. */
    private ZennetoService service;

    @After
    public void endService() {
        if (service != null) service.onDestroy();
    }

    /** The cue reaches the service as the stream's metadata renderer hands it on (stream position 0). */
    private ZennetoService serviceWithCue(Metadata cue) throws Exception {
        startMain();
        service = Robolectric.buildService(ZennetoService.class).create().get();
        service.getMetadataDecodeListener().onDecoded(cue, 0, 0, 0, 0, 0);
        return service;
    }

    @Test
    public void id3CueRequestsVastPlaysTheBreakWithItsBeaconsAndTheProgramGoesOn() throws Exception {
        ZennetoService service = serviceWithCue(cue(10));
        AdHelper ads = service.getAdHelper();
        until(ads::isPreparedAds, 5000);
        String vast = received("vast").get(0);
        assertTrue(vast, vast.contains("x.site=SBSRADIO_PROGRAMALTERNATIVE") && vast.contains("duration=10")
                && vast.contains("c.x.channel=lovefm") && vast.contains("c.x.program=S08_LV0"));

        String ad = vast.contains("S08_LV01") ? "lovefm-S08_LV01-1" : "lovefm-S08_LV02-1";
        until(() -> ads.getAdState() == AdHelper.getSTATE_AD_IDLE() && !received("track", ad).isEmpty(), 20000);
        assertEquals(List.of("imp ad=" + ad), received("imp", ad));
        assertEquals(List.of("start", "firstQuartile", "midpoint", "thirdQuartile", "complete").stream()
                .map(e -> "track event=" + e + "&ad=" + ad).collect(Collectors.toList()), received("track", ad));
        assertFalse(ads.isPlayingAds());
    }

    @Test
    public void breakThatTheAdServerLeavesEmptyIsLoggedAndNothingPlays() throws Exception {
        ZennetoService service = serviceWithCue(cue(40));
        until(() -> !received("api/adtarget/error").isEmpty(), 5000);
        assertTrue(received("vast").get(0).contains("duration=40"));
        assertTrue(received("api/adtarget/error").get(0), received("api/adtarget/error").get(0).contains("errorCode=ERR-AD-004"));
        idle(3000);
        assertEquals(AdHelper.getSTATE_AD_IDLE(), service.getAdHelper().getAdState());
        assertTrue(received("imp", "lovefm").isEmpty() && received("track", "lovefm").isEmpty());
    }

    /** A valid cue's break is in its slot request phase from the cue until the break starts. */
    @Test
    public void cueOfAWholeBreakReportsItsSlotRequestUntilTheBreakStarts() throws Exception {
        ZennetoService service = serviceWithCue(cue(10));
        idle(0);
        assertEquals(AdHelper.getSTATE_AD_REQUEST_SLOTS(), service.getAdHelper().getAdState());
    }

    @Test
    public void cueOfABreakNotInWholeTenSecondsIsRejectedAndACancelCueDropsThePendingBreak() throws Exception {
        ZennetoService service = serviceWithCue(cue(15));
        until(() -> !received("api/adtarget/error").isEmpty(), 3000);
        assertTrue(received("api/adtarget/error").get(0), received("api/adtarget/error").get(0).contains("errorCode=ERR-TM-003"));
        assertTrue(received("vast").isEmpty());

        service.getMetadataDecodeListener().onDecoded(cue(10), 0, 0, 0, 0, 0);
        idle(0);
        service.getMetadataDecodeListener().onDecoded(new Metadata(new TextInformationFrame("TXXX", null,
                "{\"mediaTime\":\"2026-12-14T12:00:01.000Z\",\"sectionType\":\"cancel\"}")), 0, 0, 0, 0, 0);
        until(() -> received("api/adtarget/id3tag").stream().anyMatch(l -> l.contains("\"type\":\"CANCEL\"")), 3000);
        idle(3000);
        assertEquals(AdHelper.getSTATE_AD_IDLE(), service.getAdHelper().getAdState());
        assertTrue(received("imp", "lovefm").isEmpty());
    }

    @Test
    @Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class, PacedAudioTrack.class})
    public void startupPreRollThatTheIntroCarriesPlaysWithItsQuartilesBeforeTheStream() throws Exception {
        try {
            // The start up to MainAct, where the user allows on-air play over mobile data: the play command goes out.
            MediaControllerCompat controller = LiveRadioTest.start(R.id.dialog_ok_cancel_layout_ok_button);
            until(() -> !received("track", "complete&ad=preroll-RA01").isEmpty(), 30000);
            assertEquals(List.of("imp ad=preroll-RA01"), received("imp", "preroll-RA01"));
            assertEquals(List.of("start", "firstQuartile", "midpoint", "thirdQuartile", "complete").stream()
                    .map(e -> "track event=" + e + "&ad=preroll-RA01").collect(Collectors.toList()), received("track", "preroll-RA01"));
            LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PLAYING
                    && LiveRadioTest.service.requirePlayback().isPlaying());
        } finally {
            // As the process ends after a test: the service stops its stream and its polls.
            StartedApp.endPlayback();
            LiveRadioTest.reset();
        }
    }

    @Test
    public void appOpenAdThatTheIntroEnablesIsLoadedAndItsNoFillLoggedWhenMainActShowsIt() throws Exception {
        MainAct main = startMain();
        assertTrue(((ZennetoApplication) app).appOpenAdManager.getDidLoaded());
        until(() -> server.logs.logs("adlog/appopen").size() > appOpenLogsBefore, 3000);
        String log = server.logs.logs("adlog/appopen").get(appOpenLogsBefore);
        assertTrue(log, log.contains("\"category\":\"error\"") && log.contains("No fill"));
    }

    @Test
    public void backOnHomeOpensTheExitPopupWhoseCancelStaysAndConfirmExits() throws Exception {
        ReflectionHelpers.setField(AdLogger.Companion.instance(), "adLogApi", null);
        MainAct main = startMain();
        ExitPopupDialog exit = exitPopup(main);
        assertEquals("the ad slot shows its no-ad view", View.VISIBLE, exit.getNativeAd().findViewById(R.id.ll_no_ad).getVisibility());
        ScreenCheck.check(exit.getDialog());
        exit.getDialog().findViewById(R.id.button_confirm_cancel).performClick();
        idle(500);
        assertFalse(exit.isAdded());
        assertFalse(main.isFinishing());

        // Confirm ends the app as written: the service is told to stop and the process exits.
        View ok = exitPopup(main).getDialog().findViewById(R.id.button_confirm_ok);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            ok.performClick();
            fail("confirm goes on without exiting");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void adPopupSheetThatMainActShowsLeavesTheFailedAdOutAndLogsIt() throws Exception {
        ReflectionHelpers.setField(AdLogger.Companion.instance(), "adLogApi", null);
        int logsBefore = server.logs.logs("adlog").size();
        MainAct main = startMain();
        AdPopupDialog popup = shown(main, AdPopupDialog.class);
        // The popup's placement has no ad on the network (data/ssp.json).
        assertTrue(MainScreens.waitFor(() -> popup.getRootView().findViewById(R.id.layout_popup_bottom).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, popup.getRootView().findViewById(R.id.layout_ad_container).getVisibility());
        assertTrue(MainScreens.waitFor(() -> server.logs.logs("adlog").stream().skip(logsBefore).anyMatch(l ->
                l.contains("\"place\":\"home_popup\"") && l.contains("\"category\":\"error\""))));
        popup.getRootView().findViewById(R.id.fairplay_popup_inside).performClick();
        idle(500);
        assertFalse(popup.isAdded());
    }

    @Test
    public void researchPopupOpensItsPageInTheBrowserWithItsEncryptedKey() throws Exception {
        Calendar now = Calendar.getInstance();
        // The user chose not to see today's event popup again, so the research popup comes after the ad popup.
        Prefs.putInt(Prefs.KEY_POPUP_DONT_SHOW_DATE, now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DATE), app);
        MainAct main = startMain();
        shown(main, AdPopupDialog.class).getRootView().findViewById(R.id.fairplay_popup_inside).performClick();
        idle(3000);
        ResearchPopupSheet research = shown(main, ResearchPopupSheet.class);
        // The page's key names the program on air, which this start's playback service asks the server for; with it
        // come the server's events, whose Power FM week would hold the page back on Love FM (ResearchPopupSheet): none runs.
        until(() -> BroadcastStateStore.Companion.getInstance().getCurrentOnairInfo() != null, 5000);
        ((ZennetoApplication) app).getAppViewModel().setEventData(null);
        research.popupView.findViewById(R.id.iv_popup_image_view).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        while (browser != null && !Intent.ACTION_VIEW.equals(browser.getAction())) browser = shadowOf(main).getNextStartedActivity();
        assertNotNull(browser);
        Uri page = browser.getData();
        assertEquals("https://research.radio.example/survey?id=7", page.toString().substring(0, page.toString().indexOf("&key=")));
        // The key is the AES (ECB) of the JSON that createRessearchPopupParam builds, under the app's key.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AesCrypto.secretKey.getBytes(StandardCharsets.UTF_8), "AES"));
        JSONObject key = new JSONObject(new String(aes.doFinal(Base64.getDecoder().decode(page.getQueryParameter("key"))), StandardCharsets.UTF_8));
        assertEquals(7, key.getInt("research_id"));
        assertEquals(new UserTrackingManager(app).getUUID(), key.getString("uuid"));
    }

    /**
     * A 20-second break holds two ads: each ad's impression and its five beacons are sent once. The
     * tracking timer ticks by real time (an executor's), the ads' audio by the test's clock (PacedAudioTrack), so the
     * clock goes here in step with real time, as a device's does: run two times faster (until), the first ad ended at
     * its fifth real second and the next ad's timer took over before its thirdQuartile and complete seconds came.
     */
    @Test
    @Config(shadows = PacedAudioTrack.class)
    public void twoAdBreakSendsEachAdsImpressionAndBeaconsOnce() throws Exception {
        ZennetoService service = serviceWithCue(cue(20));
        AdHelper ads = service.getAdHelper();
        inStep(() -> received("track", "complete&ad=lovefm").size() == 2 && ads.getAdState() == AdHelper.getSTATE_AD_IDLE(), 40000);
        String program = received("vast").get(0).contains("S08_LV01") ? "S08_LV01" : "S08_LV02";
        for (String ad : List.of("lovefm-" + program + "-1", "lovefm-" + program + "-2")) {
            assertEquals(List.of("imp ad=" + ad), received("imp", ad));
            assertEquals(List.of("start", "firstQuartile", "midpoint", "thirdQuartile", "complete").stream()
                    .map(e -> "track event=" + e + "&ad=" + ad).collect(Collectors.toList()), received("track", ad));
        }
    }

    /**
     * A 30-second break's three ads: as each ad's load starts, the ad player has its audio fetched into the
     * cache, once an ad (one request to AppDownloadService, started as Android starts it), and each fetch completes.
     */
    @Test
    public void breakFetchesEachAdsAudioOnceIntoTheCache() throws Exception {
        // The device's network is validated (Robolectric's is not), as the downloads' network requirement asks.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        media.download.AdAudioCacheTest.forgetDownloadManagers();
        serviceWithCue(cue(30));
        DownloadTracker tracker = ((ZennetoApplication) app).getOfflineHelper();
        List<Uri> requested = new ArrayList<>();
        ServiceController<AppDownloadService> downloads = null;
        for (long t = 0; t < 30000 && !(requested.size() == 3 && requested.stream().allMatch(tracker::isCompletedDownloaded)); t += 50) {
            for (Intent start = shadowOf(app).getNextStartedService(); start != null; start = shadowOf(app).getNextStartedService()) {
                if (!AppDownloadService.class.getName().equals(start.getComponent().getClassName())) continue;
                requested.add(((DownloadRequest) start.getParcelableExtra(DownloadService.KEY_DOWNLOAD_REQUEST)).uri);
                if (downloads == null) downloads = Robolectric.buildService(AppDownloadService.class, start).create();
                downloads.withIntent(start).startCommand(0, requested.size());
            }
            idle(100);
            Thread.sleep(50);
        }
        assertEquals(3, requested.size());
        assertEquals(3, new HashSet<>(requested).size());
        for (Uri ad : requested) assertTrue(ad.toString(), tracker.isCompletedDownloaded(ad));
        downloads.destroy();
    }

    /** Runs the main looper in step with real time (its clock moved by the real time that passed), until done or about limitMs. */
    private static void inStep(BooleanSupplier done, long limitMs) throws InterruptedException {
        long start = System.currentTimeMillis();
        long moved = 0;
        while (!done.getAsBoolean() && moved < limitMs) {
            Thread.sleep(20);
            long now = System.currentTimeMillis() - start;
            idle(now - moved);
            moved = now;
        }
    }

    @Test
    public void timetableNativeAdRowIsFilledByTheNetworkAndLeftOutWhenItHasNoAd() throws Exception {
        // The ad log's client keeps the server of the test that first used it.
        ReflectionHelpers.setField(AdLogger.Companion.instance(), "adLogApi", null);
        int logsBefore = server.logs.logs("adlog").size();
        MainAct main = startMain();
        ((MenuHomeFragment) MainScreens.menu(main)).getBinding().tvMenuHomeSchedule.performClick();
        MainScreens.idle(300);
        MenuTimeTableFragment timetable = (MenuTimeTableFragment) MainScreens.top(main);
        // Love FM's placement has an ad on the network (data/ssp.json), drawn in the row's ad layout.
        TimeTableSubFragment love = timetable.getMFragmentLove();
        assertTrue(MainScreens.waitFor(() -> love.getBinding().adLayout.adpopconHolderLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, love.getBinding().adLayout.llNoAd.getVisibility());
        TextView title = love.getBinding().adLayout.adpopcornNativeAd.findViewById(R.id.title_adpopcorn);
        assertEquals("Corner Bookshop", title.getText().toString());
        ScreenCheck.check(love.getBinding().adLayout.getRoot());
        // Power FM's has none: its row shows the no-ad view in place of the ad.
        TimeTableSubFragment power = timetable.getMFragmentPower();
        assertTrue(MainScreens.waitFor(() -> power.getBinding() != null && power.getBinding().adLayout.llNoAd.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, power.getBinding().adLayout.adpopconHolderLayout.getVisibility());

        assertTrue(MainScreens.waitFor(() -> server.logs.logs("adlog").stream().skip(logsBefore).anyMatch(l -> l.contains("\"type\":\"native\"")
                && l.contains("\"place\":\"timetable_love\"") && l.contains("\"category\":\"load\""))));
        assertTrue(MainScreens.waitFor(() -> server.logs.logs("adlog").stream().skip(logsBefore).anyMatch(l -> l.contains("\"type\":\"native\"")
                && l.contains("\"place\":\"timetable_power\"") && l.contains("\"category\":\"error\""))));
    }

    private static <T extends Fragment> T shown(MainAct main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    /** Back on home: the exit popup, once its ad load has ended in the failure it logs (its placement has no ad, data/ssp.json). */
    private ExitPopupDialog exitPopup(MainAct main) throws InterruptedException {
        long failures = exitAdFailures();
        main.onBackPressed();
        idle(2000);
        assertTrue(MainScreens.waitFor(() -> exitAdFailures() > failures));
        idle(100);
        return shown(main, ExitPopupDialog.class);
    }

    private long exitAdFailures() {
        return server.logs.logs("adlog").stream().filter(l -> l.contains("\"place\":\"exit_popup\"") && l.contains("\"category\":\"error\"")).count();
    }
}
