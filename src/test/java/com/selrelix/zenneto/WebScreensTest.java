package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import com.selrelix.zenneto.helper.GonggamHelper;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Web pages and sharing: a notice opens in WebDepthAt, its share link in FuncSharingAt, which shares on the
 * web; the privacy agreement page (WebPopupAgreementPrivacyAt) keeps the agreement its page confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    @Rule public final StartedApp.End end = new StartedApp.End();

    /** The running app's session, without which the older screens close themselves (BaseActivity). */
    @Before
    public void startedApp() {
        Application app = ApplicationProvider.getApplicationContext();
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
    }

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
        ScreenCheck.check(depth);

        // The page's share link for a photo.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "zenneto://share/photo?no=5"));
        Intent share = shadowOf(depth).getNextStartedActivity();
        assertEquals(FuncSharingAt.class.getName(), share.getComponent().getClassName());
        assertEquals("https://radio.station.example/s/ph.jsp?no=5", share.getStringExtra("snsUrl"));

        // Without the Twitter app the link goes to the web share page, and the share screen closes.
        FuncSharingAt sharing = Robolectric.buildActivity(FuncSharingAt.class, share).setup().get();
        ScreenCheck.check(sharing);
        sharing.findViewById(R.id.func_sharing_twitter).performClick();
        Uri web = shadowOf(sharing).getNextStartedActivity().getData();
        assertEquals("twitter.com", web.getHost());
        assertEquals("https://radio.station.example/s/ph.jsp?no=5", web.getQueryParameter("url"));
        assertTrue(sharing.isFinishing());
    }

    @Test
    public void privacyAgreementIsKeptOnlyWhenThePageConfirmsIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartTest.prepare(app);
        GonggamHelper.setAgreementPrivacy(app, false);
        // As the comment bars open it for a member who has not agreed (GonggamHelper.showPopupAgreementPrivacy).
        String page = GonggamHelper.BASE_URL + "agreement_privacy.jsp?from=android";
        WebPopupAgreementPrivacyAt at = Robolectric.buildActivity(WebPopupAgreementPrivacyAt.class,
                new Intent(app, WebPopupAgreementPrivacyAt.class).putExtra(WebPopupAgreementPrivacyAt.INTENT_KEY_URL, page)).setup().get();
        assertEquals(page, shadowOf(at.webView).getLastLoadedUrl());
        ScreenCheck.check(at);

        // Any other event than the confirm button's is refused: a notice, nothing kept.
        WebViewClient client = shadowOf(at.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(at.webView, "sendEventToApp:onClickButton:cancel"));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(GonggamHelper.isAgreementPrivacy(app));
        assertTrue(client.shouldOverrideUrlLoading(at.webView, "sendEventToApp:onClickButton:confirm"));
        assertTrue(GonggamHelper.isAgreementPrivacy(app));
        assertTrue(at.isFinishing());
    }
}
