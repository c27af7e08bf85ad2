package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;
import app.podcast.detail2.PodCastChartDetailFragment;
import com.selrelix.zenneto.ui.podcast.fragments.PodCastCategoryFragment;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.activities.MainAct;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The base screen's push broadcast: a push that arrives while the app is in front is shown on its screen; its app links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushReceiverTest {
    @Rule public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void freshLocalBroadcasts() {
        // LocalBroadcastManager keeps one instance per process, with the receivers of earlier tests' screens.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @Test
    public void aPushWhileTheAppIsInFrontIsShownOnTheMainScreen() throws Exception {
        MainAct main = MainScreens.start(app);
        // The push as the messaging service (etc.FcmService, not yet in the build) hands it to the running app.
        Intent push = new Intent("RECEIVE_PUSH").putExtra("type", "ETC").putExtra("title", "알림")
                .putExtra("message", "오늘 밤 특집 생방송");
        // sendBroadcast only queues delivery to the main thread, so the dialog is awaited below
        // rather than checked at once.
        LocalBroadcastManager.getInstance(app).sendBroadcast(push);

        // A one-element array lets the lambda hand the found view out, since captured locals must
        // be effectively final.
        final TextView[] shown = new TextView[1];
        assertTrue(MainScreens.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Every dialog fragment is scanned for the message; getDialog() is null for those
                // whose dialog is not built yet.
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    TextView text = ((DialogFragment) f).getDialog().findViewById(R.id.dialog_message_text);
                    // contentEquals compares against the CharSequence directly, and the null check
                    // skips dialogs that have no message view.
                    if (text != null && "오늘 밤 특집 생방송".contentEquals(text.getText())) shown[0] = text;
                }
            }
            return shown[0] != null;
        }));
        assertEquals("오늘 밤 특집 생방송", shown[0].getText().toString());
    }

    @Test
    public void aPushWithATabKeyShowsItsMessage() throws Exception {
        MainAct main = MainScreens.start(app);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("RECEIVE_PUSH").putExtra("type", "ETC")
                .putExtra("title", "알림").putExtra("message", "러브FM 새 코너 안내").putExtra("tab", "lovefm"));
        // A tab key does not keep the message from being shown.
        assertTrue(MainScreens.waitFor(() -> MainScreens.messages(main.getSupportFragmentManager()).contains("러브FM 새 코너 안내")));
    }

    /** An event push's app-tab links, confirmed in their dialogs: the chart and the categories open on the home tab, then the search tab. */
    @Test
    public void anEventPushsAppTabLinksOpenTheChartTheCategoriesAndTheSearchTab() throws Exception {
        MainAct main = started.main();
        push("zenneto://chart?tab=episode", "이번 주 인기 에피소드");
        assertTrue(MainScreens.waitFor(() -> MainScreens.messages(main.getSupportFragmentManager()).contains("이번 주 인기 에피소드")));
        // Answering ok on the confirmation dialog is what opens the link.
        StartedApp.answer(main.getSupportFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button);
        // The links open their screens as children of the fragment in the main container, so those
        // children are searched.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        final PodCastChartDetailFragment[] chart = new PodCastChartDetailFragment[1];
        assertTrue(MainScreens.waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments())
                if (f instanceof PodCastChartDetailFragment) chart[0] = (PodCastChartDetailFragment) f;
            return chart[0] != null;
        }));
        // As asserted, tab=episode opens the chart on page index 1.
        assertEquals(1, chart[0].requireArguments().getInt("page_index"));

        push("zenneto://category", "새로 나온 카테고리");
        assertTrue(MainScreens.waitFor(() -> MainScreens.messages(main.getSupportFragmentManager()).contains("새로 나온 카테고리")));
        StartedApp.answer(main.getSupportFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button);
        // The category link opens PodCastCategoryFragment in the same home container.
        assertTrue(MainScreens.waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments())
                if (f instanceof PodCastCategoryFragment) return true;
            return false;
        }));

        push("zenneto://search", "지금 많이 찾는 검색어");
        assertTrue(MainScreens.waitFor(() -> MainScreens.messages(main.getSupportFragmentManager()).contains("지금 많이 찾는 검색어")));
        StartedApp.answer(main.getSupportFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button);
        // The search link switches the bottom tab, so home is no longer selected.
        assertTrue(MainScreens.waitFor(() -> main.getBinding().searchLayout.isSelected()));
        assertFalse(main.getBinding().homeLayout.isSelected());
    }

    private void push(String link, String message) {
        // Builds an event push as an app-tab link with a fixed title, so each call differs only by
        // its link and its message.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("RECEIVE_PUSH").putExtra("type", "EVENT")
                .putExtra("title", "알림").putExtra("message", message).putExtra("link_type", "APP_TAB").putExtra("link_data", link));
    }
}
