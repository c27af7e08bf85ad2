/*
 * Walks the tracking consent wizard in UserTrackingAct through its pager steps under Robolectric.
 * One test fills all three steps and checks that a fresh UserTrackingManager reads back the stored
 * sex, birth, region, job and agreement. The other test steps back one page and then closes, and
 * checks that no agreement is stored.
 */
package com.selrelix.zenneto.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.raas.UserTrackingManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tracking consent wizard that the intro's age check opens: three steps, then the answers are kept. */
@RunWith(RobolectricTestRunner.class)
public class UserTrackingActTest {
    @Rule public final StartedApp.End end = new StartedApp.End();
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Idles the main looper so a pending page change and its fragment's creation have run, then
     * asserts that the pager is on index. The step's fragment is found by "f" + index, the tag a
     * FragmentStateAdapter gives an item whose id is its position. requireView throws if that
     * fragment has no view yet.
     */
    private static View page(UserTrackingAct act, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(index, act.binding.viewpager.getCurrentItem());
        return act.getSupportFragmentManager().findFragmentByTag("f" + index).requireView();
    }

    @Test
    public void threeStepsKeepTheAnswersAndAgree() {
        UserTrackingAct act = Robolectric.buildActivity(UserTrackingAct.class, new Intent(app, UserTrackingAct.class)).setup().get();
        View info = page(act, 0);
        // The first step's next button starts disabled until the agreement box is ticked.
        assertFalse("next waits for the agreement", info.findViewById(R.id.btn_next).isEnabled());
        info.findViewById(R.id.frame_sex_female).performClick();
        info.findViewById(R.id.chk_user_agree).performClick();
        info.findViewById(R.id.btn_next).performClick();

        View area = page(act, 1);
        area.findViewById(R.id.frame_busan).performClick();
        area.findViewById(R.id.btn_next).performClick();

        View job = page(act, 2);
        ScreenCheck.check(act);
        job.findViewById(R.id.frame_job_1).performClick();
        job.findViewById(R.id.btn_next).performClick();

        assertTrue(act.isFinishing());
        UserTrackingManager manager = new UserTrackingManager(app);
        assertEquals("F", manager.getSex());
        // No birth year is chosen in any step, yet 1900 is stored, so this pins the value kept
        // when the year is left untouched.
        assertEquals("1900", manager.getBirth());
        // The Busan frame is stored as region code 01, and the first job frame as WK.
        assertEquals("01", manager.getRegion());
        assertEquals("WK", manager.getJob());
        assertTrue(manager.isAgree());
    }

    @Test
    public void backStepsToThePreviousPageAndCloseDeclines() {
        UserTrackingAct act = Robolectric.buildActivity(UserTrackingAct.class, new Intent(app, UserTrackingAct.class)).setup().get();
        View info = page(act, 0);
        info.findViewById(R.id.chk_user_agree).performClick();
        info.findViewById(R.id.btn_next).performClick();
        page(act, 1);
        // back_layout and close_layout belong to the activity, outside the pager pages, so they
        // are looked up on the activity itself.
        act.findViewById(R.id.back_layout).performClick();
        page(act, 0);
        assertFalse(act.isFinishing());
        act.findViewById(R.id.close_layout).performClick();
        assertTrue(act.isFinishing());
        // A fresh manager reads what was stored, so closing the wizard even after ticking the box
        // leaves the agreement false.
        assertFalse(new UserTrackingManager(app).isAgree());
    }
}
