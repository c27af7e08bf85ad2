package visibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** ViewObserver watching an ad view on a real activity window. */
@RunWith(RobolectricTestRunner.class)
public class ViewObserverTest {

    /** Time spent in the background does not count towards an impression's visible time. */
    @Test
    public void backgroundTimeDoesNotCountAsVisible() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        View view = new View(controller.get());
        controller.get().setContentView(view, new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        int[] fired = {0};
        ViewObserver observer = ViewObserver.addAttachObserver(view, (entry, previous) -> { })
                .addImpressionObserver(1, 1000L, (entry, previous) -> fired[0]++);
        observer.observe();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // As the system hides a stopped activity's window, and shows it again when it restarts.
        controller.pause().stop();
        controller.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        controller.restart().start().resume();
        controller.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, fired[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, fired[0]);
        observer.disconnect();
    }
}
