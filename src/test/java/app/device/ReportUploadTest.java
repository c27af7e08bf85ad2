package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ads.sdk.NeloReportOptions;
import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import app.deferred.DeferredTasks;
import app.deferred.Deferred;
import com.naver.ads.internal.NeloEvent;
import com.selrelix.zenneto.StartedApp;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's report upload (NeloReporter through http's ApiRequest) against the server replacement: a report the
 * collector takes is deleted from the device; one answered with a status outside 2xx stays for a later resend.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUploadTest {
    @Rule public final StartedApp app = new StartedApp();

    @Test
    public void deliveredReportIsDeletedAndRefusedOneKept() throws Exception {
        Application context = ApplicationProvider.getApplicationContext();
        // The manifest's init provider starts the SDK, which keeps its reports in the app's cache.
        context.getContentResolver().acquireContentProviderClient("com.selrelix.zenneto.nasinitprovider").close();
        assertTrue(CacheFileStore.writeFileContent("delivered", "{\"body\":\"delivered\"}"));
        assertTrue(CacheFileStore.writeFileContent("refused", "{\"body\":\"refused\"}"));

        CountDownLatch sent = new CountDownLatch(2);
        NeloReporter.INSTANCE.sendNeloRequest("https://nelo.collector.example/_store", "{\"body\":\"delivered\"}", List.of("delivered"), sent);
        NeloReporter.INSTANCE.sendNeloRequest("https://nelo.collector.example/_closed", "{\"body\":\"refused\"}", List.of("refused"), sent);
        assertTrue(sent.await(20, TimeUnit.SECONDS));

        assertTrue(app.server.logs.logs("_store").toString(), app.server.logs.logs("_store").get(0).contains("delivered"));
        assertNull(CacheFileStore.getFileOrNull("delivered"));
        assertNotNull(CacheFileStore.getFileOrNull("refused"));
    }

    @Test
    public void twoReportsOfOneSecondAreBothKeptForTheResend() throws Exception {
        Application context = ApplicationProvider.getApplicationContext();
        context.getContentResolver().acquireContentProviderClient("com.selrelix.zenneto.nasinitprovider").close();
        NeloReportOptions options = SdkInitializer.collectNeloReportOptions().get(0);
        Deferred<NeloEvent> first = NeloEvent.reportLog(options, "first", Map.of());
        Deferred<NeloEvent> second = NeloEvent.reportLog(options, "second", Map.of());
        Set<String> written = new HashSet<>(List.of(DeferredTasks.await(first, 20_000).getFileName(), DeferredTasks.await(second, 20_000).getFileName()));

        // The resend after a failed upload reads the cached reports back by their file names.
        Set<String> kept = new HashSet<>();
        for (File f : CacheFileStore.listRecentLogFiles(604800)) kept.add(f.getName());
        assertEquals(2, written.size());
        assertTrue(kept.toString(), kept.containsAll(written));
    }
}
