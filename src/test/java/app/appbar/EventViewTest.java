/*
 * Opens BoraAct over the main screen, switches to its event tab and checks that EventView lists
 * two events for the on-air program. The expected titles depend on the vod id of the current
 * on-air info in the shared BroadcastStateStore, which the main screen loads. Every opened
 * controller goes into SelteVikLogTest.OPEN, so closeAll in the @After tears it down.
 */
package app.appbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.models.home.OnairEventModel;
import com.selrelix.zenneto.ui.activities.BoraAct;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.seltevik.SelteVikLogTest;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The video radio's event tab (EventView) lists the on-air program's current events, the soonest ending first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventViewTest {
    @Rule public final StartedApp app = new StartedApp();

    @After
    public void close() {
        SelteVikLogTest.closeAll();
    }

    @Test
    public void eventTabListsTheOnairProgramsCurrentEvents() throws Exception {
        BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();
        store.setFmChannel("RA01"); // as a new process has it (another class may leave another channel chosen)
        MainAct main = app.main();
        // The vod id decides the expected titles below, so it is read only once the main screen
        // has loaded it.
        assertTrue(StartedApp.await(() -> store.getCurrentOnairInfo() != null && store.getCurrentOnairInfo().getVodid() != null));
        String vodId = store.getCurrentOnairInfo().getVodid();
        // As the playback notification opens the video radio.
        ActivityController<BoraAct> screen = Robolectric.buildActivity(BoraAct.class,
                new Intent(main, BoraAct.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup();
        SelteVikLogTest.OPEN.add(screen);
        BoraAct act = screen.get();

        act.findViewById(R.id.tv_event).performClick();
        StartedApp.idle(250); // the tab loads its events 200 ms after it shows
        EventView events = act.selteVikView.getEventView();
        // awaitNow polls until the tab's list holds exactly two events.
        assertTrue("the program's events", SelteVikLogTest.awaitNow(() -> events.getList().size() == 2));
        // For "LV01" the expected list is "Your commute story", then "Weekday song quiz"; any
        // other id expects "Your weekend story", then "Weekend song quiz". The list is compared in
        // order, so the order of the events is checked too.
        String kind = "LV01".equals(vodId) ? "commute" : "weekend";
        String quiz = "LV01".equals(vodId) ? "Weekday song quiz" : "Weekend song quiz";
        assertEquals(List.of("Your " + kind + " story", quiz),
                events.getList().stream().map(OnairEventModel::getTitle).collect(Collectors.toList()));
        assertEquals(2, events.getAdapter().getItemCount());
        // The events layout must be visible once the list is non-empty.
        assertEquals(View.VISIBLE, events.getBinding().eventsLayout.getVisibility());
        com.selrelix.zenneto.ScreenCheck.check(act);
    }
}
