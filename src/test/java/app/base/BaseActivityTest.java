package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.popup.ShareBottomSheet;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.ui.activities.MainAct;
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The base screen's zenneto:// deep links, as a web page on a screen of the base hands them over; sharing; the finish broadcast. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseActivityTest {
    @Rule public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Hands the page's link to the screen's web client, as the page does when it navigates. */
    public static boolean follow(WebAct act, String link) {
        // follow returns what shouldOverrideUrlLoading returns; true means the app took the link
        // and the WebView does not load it.
        WebView web = act.getBinding().webview;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The hand-built request supplies what a navigation carries: the link as URL, main frame,
        // a user gesture, GET and no headers.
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
        // getNextStartedActivity pops the oldest recorded start, so each check reads the intent of
        // the link just followed, or null if nothing started.
        Intent podcast = shadowOf(act).getNextStartedActivity();
        assertEquals(PodCastDetailAct.class.getName(), podcast.getComponent().getClassName());
        assertEquals("podcast_detail", podcast.getStringExtra("type_podcast_detail_fragment"));
        assertEquals("V100", podcast.getStringExtra("info_podcast_vod_id"));
        // As asserted, tab=review maps to page position 1 and, below, tab=clip maps to 2.
        assertEquals(1, podcast.getIntExtra("info_podcast_page_position", -1));

        assertTrue(follow(act, "zenneto://program?vodid=V200&tab=clip"));
        Intent program = shadowOf(act).getNextStartedActivity();
        assertEquals("program_detail", program.getStringExtra("type_podcast_detail_fragment"));
        assertEquals(2, program.getIntExtra("info_podcast_page_position", -1));

        // Uri.encode keeps the nested address's ? and = inside one query value; the data string
        // shows it decoded back whole.
        assertTrue(follow(act, "zenneto://openWebLink?url=" + Uri.encode("https://www.example.com/event?id=3")));
        Intent browser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/event?id=3", browser.getDataString());
        // The file link is still consumed (true) but opens nothing.
        assertTrue(follow(act, "zenneto://openWebLink?url=" + Uri.encode("file:///data/secret")));
        assertNull("only web addresses open in the browser", shadowOf(act).getNextStartedActivity());
    }

    /** Over the main screen: a home link changes the channel and the finish broadcast closes the page, not the main screen. */
    @Test
    public void homeLinkClosesThePageOverTheMainScreen() throws Exception {
        // Dropping the singleton means the finish broadcast reaches only receivers registered by
        // screens made in this test.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Starting on RA01 makes the switch to RA02 visible.
        BroadcastStateStore.Companion.getInstance().setFmChannel("RA01");
        MainAct main = MainScreens.start(app);
        WebAct act = page();
        assertTrue(follow(act, "zenneto://home?tab=powerfm"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("RA02", BroadcastStateStore.Companion.getInstance().getFmChannel());
        assertEquals("RA02", ((ZennetoApplication) app).getAppViewModel().getCurrentChennl().getValue());
        // The page finishes while the main screen underneath stays open.
        assertTrue(act.isFinishing());
        assertFalse(main.isFinishing());
    }

    /** A share link offers the share sheet; its link button copies the link. */
    @Test
    public void shareLinkOffersTheSheetWhoseLinkButtonCopiesIt() throws Exception {
        MainScreens.start(app);
        WebAct act = page();
        String link = "https://www.broadcaster.example/onair/powerfm";
        assertTrue(follow(act, "zenneto://share?target=" + Uri.encode(link)));
        shadowOf(Looper.getMainLooper()).idle();
        ShareBottomSheet sheet = null;
        // The loop keeps the last ShareBottomSheet found, and null if none was added.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareBottomSheet) sheet = (ShareBottomSheet) f;
        }
        assertNotNull(sheet);
        sheet.shareView.findViewById(R.id.btn_share_url).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The sheet is removed once the link is copied.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void anUnknownLinkReturnsItsResultAndCloses() {
        WebAct act = page();
        assertTrue(follow(act, "zenneto://closeToHome?id=listener1"));
        assertTrue(act.isFinishing());
        // A link that the page's handler does not route elsewhere finishes the page with result
        // code 1111, and the full link is returned in the "uri" extra.
        assertEquals(1111, shadowOf(act).getResultCode());
        assertEquals("zenneto://closeToHome?id=listener1", shadowOf(act).getResultIntent().getStringExtra("uri"));
    }
}
