package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import app.playback.AudioBrowserHelper;
import com.selrelix.zenneto.qcircle.QuickCircleMenuAt;
import com.selrelix.zenneto.stream.v2.PlayerService;
import com.selrelix.zenneto.tutorial.TutorialActivity;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Screens that nothing starts: declared, and they come up when Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    @Rule public final StartedApp started = new StartedApp();
    private ServiceController<PlayerService> player;

    @After
    public void stopPlayer() {
        if (player != null) player.destroy();
    }

    @Test
    public void tutorialAndQuickCircleComeUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartTest.prepare(app);
        Intent tutorialIntent = new Intent(app, TutorialActivity.class).putExtra("target", "home");
        assertNotNull(app.getPackageManager().resolveActivity(tutorialIntent, 0));
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, tutorialIntent).setup().get();
        assertEquals(4, ((ViewPager) tutorial.findViewById(R.id.vp_tutorial)).getAdapter().getCount());
        assertEquals(4, ((LinearLayout) tutorial.findViewById(R.id.page_mark)).getChildCount());
        ScreenCheck.check(tutorial);
        // "Never show again" is kept for the home tutorial, which closes.
        tutorial.findViewById(R.id.rb_neverview).performClick();
        assertTrue(app.getSharedPreferences("TUTORIAL", Context.MODE_PRIVATE).getBoolean("home", false));
        assertTrue(tutorial.isFinishing());

        // The cover screen opens over the running app (its session on the application).
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
        // The older player service, which the cover binds (FmPlayer.bindToService) once its intro is done.
        player = Robolectric.buildService(PlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.get().onBind(new Intent()));
        Intent coverIntent = new Intent(app, QuickCircleMenuAt.class);
        assertNotNull(app.getPackageManager().resolveActivity(coverIntent, 0));
        QuickCircleMenuAt cover = Robolectric.buildActivity(QuickCircleMenuAt.class, coverIntent).create().get();
        // No player service runs yet: the cover shows its loading state while it starts one.
        assertEquals(View.VISIBLE, cover.loadingCover.getVisibility());
        assertTrue(!cover.isFinishing());
        // Its version check passes on the server's answer, with no error popup ("server check failed" is popup 3).
        assertTrue(StartedApp.await(() -> cover.mbIsCompleteVersionCheck));
        assertEquals(-1, cover.errorType);

        // Bound, it plays Love FM; its badge and arrows follow each channel it changes to, also to one whose plan is
        // already read: badge to Power FM, next to Gorilla M, back (이전) twice, the badge again.
        assertTrue(StartedApp.await(() -> showsChannel(cover, R.drawable.img_ch_love)));
        View[] taps = {cover.channelTypeImage, cover.changeRightButton, cover.changeLeftButton, cover.changeLeftButton, cover.channelTypeImage};
        int[] badges = {R.drawable.img_ch_power, R.drawable.img_ch_dmb, R.drawable.img_ch_power, R.drawable.img_ch_love, R.drawable.img_ch_power};
        for (int i = 0; i < taps.length; i++) {
            Thread.sleep(301); // the cover drops a second change within 300 ms
            taps[i].performClick();
            int badge = badges[i];
            assertTrue("tap " + i, StartedApp.await(() -> showsChannel(cover, badge)));
        }
    }

    /** The badge, with 이전 (left) for all but Love FM and 다음 (right) for all but Gorilla M. */
    private static boolean showsChannel(QuickCircleMenuAt cover, int badge) {
        return cover.channelTypeImage.getDrawable() != null && shadowOf(cover.channelTypeImage.getDrawable()).getCreatedFromResId() == badge
                && (cover.changeLeftButton.getVisibility() == View.VISIBLE) == (badge != R.drawable.img_ch_love)
                && (cover.changeRightButton.getVisibility() == View.VISIBLE) == (badge != R.drawable.img_ch_dmb);
    }
}
