/*
 * Runs the out-stream video ad path end to end against a local server that is started before each
 * test, with its address published in the zenneto.server system property. requestAndPlay asks the
 * SDK's controller to request and play a VAST wrapper tag. The controller's events and errors are
 * collected into two lists that the tests read. The wait ends once a MEDIA_LOADED event is seen
 * and the player reports playing, or once any error arrives. After each test the controller is
 * destroyed first, then the property is cleared and the server stopped.
 */
package com.naver.ads.internal.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.outstream.ui.AdViewFactory;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import app.video.ads.AdEvent;
import app.video.ads.AdEventType;
import app.video.ads.ErrorCode;
import app.video.ads.VideoAdException;
import com.naver.ads.ui.CtaTextView;
import com.naver.ads.video.AdController;
import com.naver.ads.video.VastRequestSource;
import com.naver.ads.video.VideoAdsRequest;
import com.naver.ads.video.player.OutStreamVideoAdPlayback;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import server.ZennetoServer;

/** VAST out-stream video: through the SDK's out-stream controller, a VAST tag is fetched, its wrapper followed, and the ad resolves into the media file that the SDK's player plays; its controls' call-to-action (CtaTextView) opens the click-through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VastResolveTest {
    private ZennetoServer server;
    /**
     * Filled in arrival order by the controller's event listener; the last element is the latest
     * event.
     */
    private final List<AdEvent> events = new ArrayList<>();
    /**
     * Any entry here ends requestAndPlay's wait early.
     */
    private final List<VideoAdException> errors = new ArrayList<>();
    private OutStreamVideoAdPlayback playback;
    private AdController controller;

    @Before
    public void startServer() throws Exception {
        server = ZennetoServer.start(0);
        // Publishes the server's address under zenneto.server before any ad request is built.
        System.setProperty("zenneto.server", server.address());
    }

    @After
    public void stopServer() {
        // controller stays null if a test fails before requestAndPlay creates it.
        if (controller != null) controller.destroy();
        System.clearProperty("zenneto.server");
        // The timeout test stops the server itself and nulls the field, so it is not stopped
        // twice.
        if (server != null) server.stop();
    }

    /** The SDK's out-stream entry: its player view and the controller that requests, resolves and plays the tag's ads. */
    private void requestAndPlay(String tag) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        playback = new OutStreamVideoAdPlayback(app);
        // The third argument is null; the two method references route errors and events into the
        // lists.
        controller = AdViewFactory.create(app, playback, null, errors::add, events::add);
        // An out-stream ad plays on its own, with no content whose progress it follows.
        controller.requestAndPlayAds(new VideoAdsRequest.Builder(new VastRequestSource.UriSource(Uri.parse(tag))).inStreamAd(false).build());
        // The wait ends on success or on the first error, and await's own result is ignored; each
        // test then asserts which of the two happened.
        StartedApp.await(() -> (mediaLoaded() != null && playback.isPlaying()) || !errors.isEmpty());
    }

    /** The ad whose media the player has loaded (MEDIA_LOADED), null before. */
    private AdEvent mediaLoaded() {
        // Returns the first MEDIA_LOADED event, so once the list is cleared it finds only an event
        // from the new request.
        for (AdEvent e : events) if (e.getType() == AdEventType.MEDIA_LOADED) return e;
        return null;
    }

    @Test
    public void wrapperResolvesToTheInlineAdThatThePlayerPlays() throws Exception {
        requestAndPlay("https://gfp.ad.server/vast/wrapper?ad=7");
        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue("the player plays the ad", mediaLoaded() != null && playback.isPlaying());
        LinearCreative ad = (LinearCreative) mediaLoaded().getAd();
        String media = ad.getMediaFileInfo().getMediaUrl();
        // Either of the two renditions passes; the test does not fix which one the SDK selects.
        assertTrue(media, media.equals("https://gfp.ad.server/video/7_360.mp4") || media.equals("https://gfp.ad.server/video/7_720.mp4"));
        assertEquals(15000L, ad.getDuration());
        // The wrapper's impression joins the inline ad's.
        assertEquals(2, ad.getImpressionUrlTemplates().size());
    }

    @Test
    public void ctaButtonOfThePlayingAdOpensItsClickThrough() throws Exception {
        requestAndPlay("https://gfp.ad.server/vast/wrapper?ad=3");
        // The SDK's controls over the playing ad hold its call-to-action, a CtaTextView.
        CtaTextView cta = playback.findViewById(R.id.cta_button);
        assertEquals(View.VISIBLE, cta.getVisibility());
        cta.performClick();
        // The click must leave AD_CLICKED as the latest event; the message shows the actual type
        // if it does not.
        assertTrue(String.valueOf(events.get(events.size() - 1).getType()), events.get(events.size() - 1).getType() == AdEventType.AD_CLICKED);
        // Robolectric records the click-through as a started activity, and its data string is the
        // landing URL.
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals("https://gfp.ad.server/landing?ad=3", opened.getDataString());
    }

    @Test
    public void secondRequestAfterAllAdsCompletedPlaysAgain() throws Exception {
        requestAndPlay("https://gfp.ad.server/vast/wrapper?ad=7");
        ((OutStreamAdController) controller).getAdsManager().skip();
        StartedApp.await(() -> events.stream().anyMatch(e -> e.getType() == AdEventType.ALL_ADS_COMPLETED));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.getType() == AdEventType.ALL_ADS_COMPLETED));
        // Cleared so that mediaLoaded and the checks below see only the second request's events.
        events.clear();
        // The same controller is reused with a different tag.
        controller.requestAndPlayAds(new VideoAdsRequest.Builder(new VastRequestSource.UriSource(Uri.parse("https://gfp.ad.server/vast/wrapper?ad=3"))).inStreamAd(false).build());
        StartedApp.await(() -> (mediaLoaded() != null && playback.isPlaying()) || !errors.isEmpty());
        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue("the player plays the second request's ad", mediaLoaded() != null && playback.isPlaying());
    }

    @Test
    public void tagWhoseServerDoesNotAnswerFailsAsALoadTimeout() throws Exception {
        // With the server stopped the tag gets no answer; the field is nulled so stopServer skips
        // it.
        server.stop();
        server = null;
        requestAndPlay("https://gfp.ad.server/vast/wrapper?ad=7");
        // Exactly one error is expected; the events list is printed when the count differs.
        assertEquals(events.toString(), 1, errors.size());
        assertEquals(ErrorCode.VAST_LOAD_TIMEOUT, errors.get(0).getErrorCode());
    }
}
