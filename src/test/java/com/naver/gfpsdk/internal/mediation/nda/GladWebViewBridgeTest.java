/*
 * Sets the default locale to Germany, which writes decimals with a comma, and checks that the
 * bridge still sends the page a script with a dot-decimal number rounded to one place (42.36
 * becomes 42.4). Robolectric's WebView shadow keeps the last script evaluated, and that string is
 * compared.
 */
package com.naver.gfpsdk.internal.mediation.nda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web ad's bridge to its page: what it tells the page's script as the ad's exposure changes. */
@RunWith(RobolectricTestRunner.class)
public class GladWebViewBridgeTest {
    @Test
    public void exposureReachesThePageAsAScriptNumberOnACommaLocaleDevice() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            WebView page = new WebView(ApplicationProvider.getApplicationContext());
            GladWebViewBridge bridge = new GladWebViewBridge();
            bridge.attach(page);
            bridge.exposureChanged(42.36, new Rect());
            assertEquals("gladmediator.notifyExposureChanged({'exposedPercentage':42.4})",
                    shadowOf(page).getLastEvaluatedJavascript());
        } finally {
            // Restoring the locale in finally keeps the changed default from reaching later tests
            // in this JVM.
            Locale.setDefault(before);
        }
    }
}
