package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Web pages and sharing (issue 9): a notice opens in WebDepthAt, its share link in FuncSharingAt, which shares on the web. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void noticePageShareLinkSharesThroughTheWeb() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartTest.prepare(app);
        // As the notice page opens a notice (WebNoticeView).
        String notice = "https://play.broadcast.example/m/app_notice.html?board_code=radiosection_notice&cmd=view&no=5&from=zenneto";
        WebDepthAt depth = Robolectric.buildActivity(WebDepthAt.class, new Intent(app, WebDepthAt.class)
                .putExtra(WebDepthAt.INTENT_KEY_URL, notice)).setup().get();
        WebView page = depth.findViewById(R.id.web_depth_webview);
        assertEquals(notice, shadowOf(page).getLastLoadedUrl());

        // The page's share link for a photo.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "zenneto://share/photo?no=5"));
        Intent share = shadowOf(depth).getNextStartedActivity();
        assertEquals(FuncSharingAt.class.getName(), share.getComponent().getClassName());
        assertEquals("https://radio.station.example/s/ph.jsp?no=5", share.getStringExtra("snsUrl"));

        // Without the Twitter app the link goes to the web share page, and the share screen closes.
        FuncSharingAt sharing = Robolectric.buildActivity(FuncSharingAt.class, share).setup().get();
        sharing.findViewById(R.id.func_sharing_twitter).performClick();
        Uri web = shadowOf(sharing).getNextStartedActivity().getData();
        assertEquals("twitter.com", web.getHost());
        assertEquals("https://radio.station.example/s/ph.jsp?no=5", web.getQueryParameter("url"));
        assertTrue(sharing.isFinishing());
    }
}
