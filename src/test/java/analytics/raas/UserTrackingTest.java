/*
 * Runs the tracking consent flow inside a StartedApp rule whose server records the logs posted to
 * it. The first test clicks through UserTrackingAct's three fragments in order: sex and birth year
 * with consent, then area, then job. It reads the answers back through a new UserTrackingManager
 * and checks that a search log posted afterwards carries them. The second test posts a form
 * directly through NetworkUtil and checks that the listener receives the server's reply. After
 * each screen step idle() advances the main looper so that transactions and delayed work settle.
 */
package analytics.raas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.popup.ListSheetDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.playlist.NetworkUtil;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.UserTrackingAct;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ZennetoServer;

/** The tracking consent screen that the intro's age check opens: the answers are kept and go with the next tracking log. */
@RunWith(RobolectricTestRunner.class)
public class UserTrackingTest {
    @Rule public final StartedApp started = new StartedApp();

    @Test
    public void enteredSexBirthYearAndAreaAreKeptAndPosted() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        UserTrackingAct act = Robolectric.buildActivity(UserTrackingAct.class, new Intent(app, UserTrackingAct.class)).setup().get();
        idle();
        // Fragments are taken by position in the activity's list: 0 is the info screen, 1 the area
        // screen and 2 the job screen.
        UserInfoFragment info = (UserInfoFragment) act.getFragments().get(0);
        com.selrelix.zenneto.ScreenCheck.check(info.requireView());
        info.mFrameSexFemale.performClick();
        info.btnBirthYear.performClick();
        idle();
        ((ListSheetDialog) info.getChildFragmentManager().getFragments().get(0)).onPositiveClicked(90);
        // The agree box is ticked so that isAgree() is true and the posted log carries "Y".
        info.mChkUserAgree.performClick();
        info.mBtnNext.performClick();
        idle();
        AreaSelectFragment area = (AreaSelectFragment) act.getFragments().get(1);
        com.selrelix.zenneto.ScreenCheck.check(area.mContentLayout);
        // Picking the Gwangju frame is what leads to the stored region "04" asserted below.
        area.mContentLayout.findViewById(R.id.frame_gwangju).performClick();
        area.mBtnNext.performClick();
        idle();
        act.getFragments().get(2).getView().findViewById(R.id.frame_job_1).performClick();
        act.getFragments().get(2).getView().findViewById(R.id.btn_next).performClick();
        idle();
        // The activity finishing after the job step shows that the flow has no screen after it.
        assertTrue(act.isFinishing());

        // A fresh manager has none of the activity's state, so matching values show the answers
        // were kept outside the fragments.
        UserTrackingManager kept = new UserTrackingManager(app);
        assertEquals("F", kept.getSex());
        assertEquals("1990", kept.getBirth());
        assertEquals("04", kept.getRegion());
        assertTrue(kept.isAgree());

        kept.sendSearch("클래식", "RA01", "V0001");
        // The log is posted off the test thread. The loop polls every 10 ms up to 300 times, about
        // 3 seconds, until the server has an "app.playlog" entry.
        for (int i = 0; i < 300 && started.server.logs.logs("app.playlog").isEmpty(); i++) Thread.sleep(10);
        List<String> posted = started.server.logs.logs("app.playlog");
        assertEquals(1, posted.size());
        // Each recorded entry is the form body "json=<object>", so dropping the prefix leaves
        // parseable JSON.
        JSONObject log = new JSONObject(posted.get(0).substring("json=".length()));
        assertEquals("Y", log.getString("agree"));
        assertEquals("F", log.getString("sex"));
        assertEquals("1990", log.getString("birth"));
        assertEquals("04", log.getString("region"));
        assertEquals("클래식", log.getString("keyword"));
    }

    @Test
    public void postedTrackingLogAnswersItsListener() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        HashMap<String, String> param = new HashMap<>();
        param.put("json", "{\"agree\":\"N\"}");
        new NetworkUtil().downloadStringPostType("https://log.tracking.example/app.playlog", param, answer::set, false);
        for (int i = 0; i < 300 && answer.get() == null; i++) Thread.sleep(10);
        // String.valueOf turns a null answer after the timeout into "null", so the comparison
        // fails instead of throwing; trim drops trailing whitespace from the body.
        assertEquals("{\"result\":\"ok\",\"count\":1}", String.valueOf(answer.get()).trim());
    }

    private static void idle() {
        // idleFor moves the looper clock forward by one second, so messages posted with delays up
        // to that long also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
