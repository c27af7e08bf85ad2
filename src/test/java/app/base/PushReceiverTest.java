package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.activities.MainAct;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import server.ZennetoServer;

/** The base screen's push broadcast (issue 7, job 10): a push that arrives while the app is in front is shown on its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushReceiverTest {
    private ZennetoServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void startServer() throws Exception {
        // LocalBroadcastManager keeps one instance per process, with the receivers of earlier tests' screens.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        server = ZennetoServer.start(0);
        System.setProperty("zenneto.server", server.address());
    }

    @After
    public void stopServer() {
        System.clearProperty("zenneto.server");
        server.stop();
    }

    @Test
    public void aPushWhileTheAppIsInFrontIsShownOnTheMainScreen() throws Exception {
        MainAct main = MainScreens.start(app);
        // The push as the messaging service (etc.FcmService, not yet in the build) hands it to the running app.
        Intent push = new Intent("RECEIVE_PUSH").putExtra("type", "ETC").putExtra("title", "알림")
                .putExtra("message", "오늘 밤 특집 생방송");
        LocalBroadcastManager.getInstance(app).sendBroadcast(push);

        final TextView[] shown = new TextView[1];
        assertTrue(MainScreens.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    TextView text = ((DialogFragment) f).getDialog().findViewById(R.id.dialog_message_text);
                    if (text != null && "오늘 밤 특집 생방송".contentEquals(text.getText())) shown[0] = text;
                }
            }
            return shown[0] != null;
        }));
        assertEquals("오늘 밤 특집 생방송", shown[0].getText().toString());
    }
}
