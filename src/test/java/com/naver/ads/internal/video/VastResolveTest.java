package com.naver.ads.internal.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.media.VastErrorCallback;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import app.video.ads.AdError2;
import app.video.ads.ErrorCode;
import app.video.ads.VideoAdsRenderingOptions;
import com.naver.ads.video.VastRequestSource;
import com.naver.ads.video.VideoAdsRequest;
import com.naver.ads.video.vast.ResolvedVast;
import com.naver.ads.video.vast.raw.Extension;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.ZennetoServer;

/** VAST out-stream video (issue 11): a VAST tag is fetched, its wrapper followed, and the ad resolves into the media file the player plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VastResolveTest {
    private ZennetoServer server;

    @Before
    public void startServer() throws Exception {
        server = ZennetoServer.start(0);
        System.setProperty("zenneto.server", server.address());
    }

    @After
    public void stopServer() {
        System.clearProperty("zenneto.server");
        if (server != null) server.stop();
    }

    /** Parses the request's VAST tag as VideoAdsLoaderImpl does and returns the ResolvedVast or the AdError2 it ends in. */
    private static Object parse(VideoAdsRequest request) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        new AdComponent().parse((VastRequestSource) request.getSource(), request, new VastErrorCallback() {
            @Override
            public void onParsedResolvedVast(ResolvedVast resolvedVast) {
                outcome.set(resolvedVast);
            }

            @Override
            public void onFailedToParse(AdError2 error, List<? extends Extension> extensions) {
                outcome.set(error);
            }
        });
        for (int i = 0; i < 100 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return outcome.get();
    }

    private static VideoAdsRequest request(String url) {
        return new VideoAdsRequest.Builder(new VastRequestSource.UriSource(Uri.parse(url))).build();
    }

    @Test
    public void wrapperResolvesToTheInlineAdsMediaFile() throws Exception {
        VideoAdsRequest request = request("https://gfp.ad.server/vast/wrapper?ad=7");
        // As VideoAdsLoaderImpl requests ads: AdComponent parses the source, then the resolved ads are queued for the player.
        Object outcome = parse(request);
        assertTrue(String.valueOf(outcome), outcome instanceof ResolvedVast);

        List<BaseSelectedAd.TypedSelectedAd<?>> loaded = new ArrayList<>();
        ResolvedAdQueueState queue = new ResolvedAdQueueState(request, ((ResolvedVast) outcome).getResolvedAds());
        queue.setAdLoadListener(new BaseAdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(BaseSelectedAd.TypedSelectedAd<?> ad) {
                loaded.add(ad);
            }

            @Override
            public void onAdError2(BaseSelectedAd.SuggestedCreativeAd ad, AdError2 error) {
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            public void onRequestCancelled() {
            }
        });
        queue.start(new VideoAdsRenderingOptions());

        assertEquals(1, loaded.size());
        LinearCreative ad = (LinearCreative) loaded.get(0);
        assertNotNull(ad.getMediaFileInfo());
        String media = ad.getMediaFileInfo().getMediaUrl();
        assertTrue(media, media.equals("https://gfp.ad.server/video/7_360.mp4") || media.equals("https://gfp.ad.server/video/7_720.mp4"));
        assertEquals(15000L, ad.getDuration());
        // The wrapper's impression joins the inline ad's.
        assertEquals(2, ad.getImpressionUrlTemplates().size());
    }

    @Test
    public void tagWhoseServerDoesNotAnswerFailsAsALoadTimeout() throws Exception {
        server.stop();
        server = null;
        Object outcome = parse(request("https://gfp.ad.server/vast/wrapper?ad=7"));
        assertTrue(String.valueOf(outcome), outcome instanceof AdError2);
        assertEquals(ErrorCode.VAST_LOAD_TIMEOUT, ((AdError2) outcome).getErrorCode());
    }
}
