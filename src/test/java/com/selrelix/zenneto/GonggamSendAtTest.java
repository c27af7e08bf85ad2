package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.DataGonggamItem;
import com.selrelix.zenneto.helper.GonggamHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The listener comment: GonggamSendAt posts what the comment bar hands it; the channel's list shows it. */
@RunWith(RobolectricTestRunner.class)
public class GonggamSendAtTest {
    @Rule public final StartedApp started = new StartedApp();

    @After
    public void signOut() {
        AppInstance.getInstance().setUserId(null);
    }

    @Test
    public void commentPostedThenFirstInTheList() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
        AppInstance.getInstance().setFmChannel("RA02");
        List<String> heard = new ArrayList<>();
        // No one is signed in (the store is app-wide: an earlier test class may have left a user).
        signOut();
        // Without a signed-in user the server refuses the comment and the screen tells its caller so.
        send(app, "첫 댓글", heard);
        AppInstance.getInstance().setUserId("listener1");
        send(app, "좋은 아침입니다", heard);
        assertEquals(List.of("error 400 no id", "finish"), heard);

        AtomicReference<ArrayList<DataGonggamItem>> items = new AtomicReference<>();
        GonggamHelper comments = new GonggamHelper(app, new GonggamHelper.SelteVikListener() {
            @Override public void selteVikWillDonwload(app.playlist.JsonHelper helper) { }
            @Override public void selteVikItems(ArrayList<DataGonggamItem> list, app.playlist.JsonHelper helper) { items.set(list); }
            @Override public void selteVikDjComment(String djComment) { }
        });
        comments.setData(null, "RA02");
        comments.refreshSelteVikPreview();
        assertTrue("the channel's comments come", StartedApp.await(() -> items.get() != null));
        assertEquals("좋은 아침입니다", items.get().get(0).content);
        assertEquals("listener1", items.get().get(0).id);
    }

    /** As the comment bar (RightLayout) sends a comment: the text in the intent, its listener in the static field. */
    private static void send(Application app, String text, List<String> heard) throws Exception {
        int before = heard.size();
        GonggamSendAt.staticGonggamSendListener = new GonggamSendAt.DetailedSendListener() {
            @Override public void onError() { heard.add("error"); }
            @Override public void onError(int code, String message) { heard.add("error " + code + " " + message); }
            @Override public void onError(String message) { heard.add("error " + message); }
            @Override public void onFinish() { heard.add("finish"); }
        };
        GonggamSendAt at = Robolectric.buildActivity(GonggamSendAt.class, new Intent(app, GonggamSendAt.class)
                .putExtra(GonggamSendAt.INTENT_KEY_TEXT, text).putExtra(GonggamSendAt.INTENT_KEY_ORIENTATION, 1)).setup().get();
        ScreenCheck.check(at);
        // The server's answer may take a while on a loaded machine: await it (with real time for the server).
        assertTrue("the screen hears the server", StartedApp.await(() -> heard.size() > before));
        assertTrue(at.isFinishing());
    }
}
