/*
 * Likes and then cancels one id through ServerReporter, waiting on the main looper for its count
 * text to show the server's answer. It then checks that the Like helper records the like on the
 * device and later drops it.
 */
package com.selrelix.zenneto.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.archive.database.Like;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older podcast area's like button (ServerReporter): the server counts it, the like is kept on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerReporterTest {
    @Rule public final StartedApp started = new StartedApp();

    /**
     * Polls up to 500 times, running queued main-looper work and sleeping 10 ms each time, so it
     * gives up after about 5 s without failing; the assertions that follow report a timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void likeAndCancelAreCountedByTheServerAndKeptOnTheDevice() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ServerReporter reporter = new ServerReporter(context, "P77");
        // The reporter writes its progress and count into these fields, so the test supplies bare
        // views in place of a layout.
        reporter.mProgressBar = new ProgressBar(context);
        reporter.mTextView = new TextView(context);

        reporter.okLike();
        waitFor(() -> "1".contentEquals(reporter.mTextView.getText()));
        assertEquals("1", reporter.mTextView.getText().toString());
        assertTrue(Like.isOk(context, "P77"));

        reporter.cancelLike();
        waitFor(() -> "0".contentEquals(reporter.mTextView.getText()));
        assertEquals("0", reporter.mTextView.getText().toString());
        assertFalse(Like.isOk(context, "P77"));
    }
}
