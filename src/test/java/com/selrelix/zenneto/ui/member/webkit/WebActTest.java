/*
 * Drives the web screens one callback at a time: each test builds WebAct or HeaderHoldWebAct from
 * an Intent with a url extra, then calls the WebViewClient or WebChromeClient installed on its
 * WebView, through Robolectric's shadow, as the page itself would. The results are read back from
 * what the shadows recorded: the last loaded URL, the next started activity, a JsResult's state,
 * or the value passed to a callback. Each screen is built directly from its Intent rather than
 * opened from another screen.
 */
package com.selrelix.zenneto.ui.member.webkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.menu.MenuHomeFragment;
import java.lang.reflect.Method;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Web pages: a page loads, the file chooser and the JavaScript bridge answer, unknown schemes go to their app. */
@RunWith(RobolectricTestRunner.class)
public class WebActTest {
    @Rule public final StartedApp.End end = new StartedApp.End();
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Builds a main-frame GET request with a gesture and no headers; only the URL varies between
     * the calls below.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void pageLoadsAndUnknownSchemesGoToTheirApp() {
        // As the login screen opens its find-id page.
        String page = "https://members.broadcaster.example/help/find_id.do?from_type=login";
        WebAct act = Robolectric.buildActivity(WebAct.class, new Intent(app, WebAct.class).putExtra("url", page)).setup().get();
        // Idling the main looper runs the work queued by setup, so the page load is recorded
        // before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = act.getBinding().webview;
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        ScreenCheck.check(act);

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // False means the WebView keeps loading the https address itself.
        assertFalse("web addresses stay in the page", client.shouldOverrideUrlLoading(web, request("https://members.broadcaster.example/next.do")));
        // The intent: URL carries its own scheme, package and component; true means the screen
        // handled it instead of the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, request(
                "intent://open?id=7#Intent;scheme=starwave;package=com.example.starwave;component=com.example.starwave/.Secret;end")));
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals("starwave", started.getScheme());
        assertEquals("com.example.starwave", started.getPackage());
        // The started Intent keeps the scheme and package but has no component, so the component
        // named in the URL is dropped.
        assertNull("a page may not aim at a fixed component", started.getComponent());
    }

    @Test
    public void fileChooserAnswersThePageWithThePickedFile() {
        WebAct act = Robolectric.buildActivity(WebAct.class, new Intent(app, WebAct.class).putExtra("url", "https://members.broadcaster.example/")).setup().get();
        WebView web = act.getBinding().webview;
        final Uri[][] answer = new Uri[1][];
        // A one-element array holds the answer, because the lambda can only capture effectively
        // final locals.
        ValueCallback<Uri[]> callback = value -> answer[0] = value;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // True tells the WebView the screen took over the chooser and will call the callback
        // itself.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, params));

        ShadowActivity.IntentForResult chooser = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/7");
        // RESULT_OK with the picked URI as data goes through the screen's result handling to the
        // stored callback, which must then hold exactly that one URI.
        shadowOf(act).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, answer[0]);
    }

    @Test
    public void alertOfAPageOnALeftScreenIsAnswered() {
        org.robolectric.android.controller.ActivityController<WebAct> screen = Robolectric.buildActivity(WebAct.class,
                new Intent(app, WebAct.class).putExtra("url", "https://members.broadcaster.example/")).setup();
        WebView web = screen.get().getBinding().webview;
        // The user has left the screen: its state is saved, so no dialog can show.
        screen.pause().stop();
        // The receiver does nothing; the shadow records whether the result was confirmed or
        // cancelled.
        JsResult result = new JsResult(r -> { });
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "https://members.broadcaster.example/", "저장했어요", result));
        // A cancelled result lets the page's blocking alert return.
        assertTrue("the page's script is not left waiting", shadowOf(result).wasCancelled());
    }

    @Test
    public void noticePageBridgeAsksALoggedOutUserToLogIn() throws Exception {
        // As the menu's notice item opens it.
        Intent intent = new Intent(app, HeaderHoldWebAct.class).putExtra("url", MenuHomeFragment.URL_NOTICE)
                .putExtra("type", HeaderHoldWebAct.Companion.getNOTICE());
        // Logging out first makes the bridge see a signed-out user.
        BroadcastStateStore.Companion.getInstance().logout(app);
        HeaderHoldWebAct act = Robolectric.buildActivity(HeaderHoldWebAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = act.getBinding().webview;
        assertEquals(MenuHomeFragment.URL_NOTICE, shadowOf(web).getLastLoadedUrl());
        assertEquals("공지사항", ((TextView) act.findViewById(R.id.title)).getText().toString());
        ScreenCheck.check(act);

        // Reached by reflection under its registered name, so the test needs only the method's
        // name.
        Object bridge = shadowOf(web).getJavascriptInterface("inapp");
        Method check = bridge.getClass().getMethod("isDownloadedAllApp");
        assertEquals(false, check.invoke(bridge));
        // The bridge's reply reaches the WebView only after the looper is idled, as a javascript:
        // URL passing false to the page's function.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:getSbsPlayApp(false)", shadowOf(web).getLastLoadedUrl());
    }
}
