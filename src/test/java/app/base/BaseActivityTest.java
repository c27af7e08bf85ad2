package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.test.core.app.ApplicationProvider;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.ui.activities.PodCastDetailAct;
import com.selrelix.zenneto.ui.member.webkit.WebAct;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The base screen's zenneto:// deep links (issue 7, job 10), as a web page on a screen of the base hands them over. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    private static boolean follow(WebAct act, String link) {
        WebView web = act.getBinding().webview;
        WebViewClient client = shadowOf(web).getWebViewClient();
        return client.shouldOverrideUrlLoading(web, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(link); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    private WebAct page() {
        return Robolectric.buildActivity(WebAct.class,
                new Intent(app, WebAct.class).putExtra("url", "https://members.broadcaster.example/")).setup().get();
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        WebAct act = page();
        assertTrue(follow(act, "zenneto://podcast?vodid=V100&tab=review"));
        Intent podcast = shadowOf(act).getNextStartedActivity();
        assertEquals(PodCastDetailAct.class.getName(), podcast.getComponent().getClassName());
        assertEquals("podcast_detail", podcast.getStringExtra("type_podcast_detail_fragment"));
        assertEquals("V100", podcast.getStringExtra("info_podcast_vod_id"));
        assertEquals(1, podcast.getIntExtra("info_podcast_page_position", -1));

        assertTrue(follow(act, "zenneto://program?vodid=V200&tab=clip"));
        Intent program = shadowOf(act).getNextStartedActivity();
        assertEquals("program_detail", program.getStringExtra("type_podcast_detail_fragment"));
        assertEquals(2, program.getIntExtra("info_podcast_page_position", -1));

        assertTrue(follow(act, "zenneto://openWebLink?url=" + Uri.encode("https://www.example.com/event?id=3")));
        Intent browser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/event?id=3", browser.getDataString());
        assertTrue(follow(act, "zenneto://openWebLink?url=" + Uri.encode("file:///data/secret")));
        assertNull("only web addresses open in the browser", shadowOf(act).getNextStartedActivity());

        assertTrue(follow(act, "zenneto://home?tab=powerfm"));
        assertEquals("RA02", BroadcastStateStore.Companion.getInstance().getFmChannel());
    }

    @Test
    public void anUnknownLinkReturnsItsResultAndCloses() {
        WebAct act = page();
        assertTrue(follow(act, "zenneto://closeToHome?id=listener1"));
        assertTrue(act.isFinishing());
        assertEquals(1111, shadowOf(act).getResultCode());
        assertEquals("zenneto://closeToHome?id=listener1", shadowOf(act).getResultIntent().getStringExtra("uri"));
    }
}
