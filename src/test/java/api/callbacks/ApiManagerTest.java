/*
 * Checks ApiManager's failure path by pointing it, through the "zenneto.server" system property,
 * at a ZennetoServer that has already been stopped. The request takes two Kotlin lambdas, one for
 * the answer and one for the error, each returning Unit. The test pumps the main looper until the
 * error lambda fires, then checks that the answer lambda never ran and that the failed call
 * targeted the push-alarm path.
 */
package api.callbacks;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;
import server.ZennetoServer;

/** A request of ApiManager that fails (its host is down) reaches the caller's error callback, not its answer callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiManagerTest {
    @After
    public void clear() {
        // Clearing the property keeps later tests from reaching the dead address.
        System.clearProperty("zenneto.server");
    }

    @Test
    public void requestToAHostThatIsDownReachesTheErrorCallback() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ZennetoServer server = ZennetoServer.start(0);
        System.setProperty("zenneto.server", server.address());
        // Stopping right after reading the address leaves a host where nothing answers.
        server.stop();
        AtomicReference<String> answer = new AtomicReference<>();
        AtomicReference<Call<String>> failed = new AtomicReference<>();
        new ApiManager().requestAcceptEvent(app, "device-1", true,
                body -> { answer.set(body); return Unit.INSTANCE; }, call -> { failed.set(call); return Unit.INSTANCE; });
        // Each round idles the main looper, in case callbacks are delivered there, and then sleeps
        // 10 ms. The 500 rounds cap the wait near 5 seconds.
        for (int i = 0; i < 500 && failed.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(answer.get());
        // The failed Call's request URL shows which endpoint requestAcceptEvent used.
        assertTrue(failed.get().request().url().encodedPath().endsWith("/push/alarm"));
    }
}
