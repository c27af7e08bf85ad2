package com.selrelix.zenneto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.media.MediaFormat;
import android.media.session.MediaSession;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.selrelix.zenneto.ui.activities.IntroAct;
import com.selrelix.zenneto.ui.activities.MainAct;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.robolectric.Robolectric;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/** The main screen as the start reaches it (StartTest's user), for the tests of the main screens in their packages. */
public final class MainScreens {
    private MainScreens() {
    }

    /** As a user who grants what the app asks for, with the playback service bound as Android binds it (StartTest). */
    public static void prepare(Application app) throws Exception {
        StartTest.prepare(app);
    }

    /** Starts the app from its launcher, follows the intro as a user would and returns the main screen that it opens. */
    public static MainAct start(Application app) throws Exception {
        StartTest.prepare(app);
        return open(app);
    }

    /** As startBound, the mobile-data question answered yes: returns once the channel on air plays. */
    public static MainAct startPlaying(Application app) throws Exception {
        MainAct main = startBound(app, R.id.dialog_ok_cancel_layout_ok_button);
        MediaControllerCompat controller = ((ZennetoApplication) app).getAudioBrowserHelper().getMediaController();
        LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PLAYING);
        return main;
    }

    /**
     * As start, with the playback service bound as LiveRadioTest binds it (the test class takes SessionRelay's
     * shadows), the main screen's mobile-data question answered with the button given.
     */
    public static MainAct startBound(Application app, int answer) throws Exception {
        ShadowMediaCodec.addDecoder("audio/mpeg", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> {
            while (in.hasRemaining() && out.hasRemaining()) in.get();
        }));
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("audio/mpeg").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/mpeg", 44100, 1)).build()).build());
        LiveRadioTest.reset();
        StartTest.prepare(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZennetoService.class), new android.os.Binder() {
            IBinder binder;

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                if (binder == null) {
                    LiveRadioTest.service = (StartTest.playback = Robolectric.buildService(ZennetoService.class).create()).get();
                    SessionRelay.session = (MediaSession) LiveRadioTest.service.getSession().getMediaSession();
                    binder = LiveRadioTest.service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE));
                }
                return binder.queryLocalInterface(descriptor);
            }
        });
        MainAct main = open(app);
        StartedApp.answer(main.getSupportFragmentManager(), answer);
        return main;
    }

    private static MainAct open(Application app) throws Exception {
        IntroAct intro = Robolectric.buildActivity(IntroAct.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent next = StartTest.followIntro(app, intro);
        if (next == null) throw new AssertionError("the intro did not open the main screen");
        MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
        idle(1000);
        return main;
    }

    /** Taps the menu tab and returns the menu graph's screen on top. */
    public static Fragment menu(MainAct main) throws Exception {
        main.findViewById(R.id.menu_layout).performClick();
        idle(500);
        return top(main);
    }

    /** The menu graph's screen on top (the menu's NavHostFragment's first child). */
    public static Fragment top(MainAct main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            FragmentManager child = f.getChildFragmentManager();
            Fragment host = child.findFragmentById(R.id.menu_fragment_container_view);
            if (host != null) {
                java.util.List<Fragment> shown = host.getChildFragmentManager().getFragments();
                return shown.isEmpty() ? null : shown.get(shown.size() - 1);
            }
        }
        return null;
    }

    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Runs the main looper (and lets the network threads answer) until done, for at most 15 s. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** The messages of the dialogs that the fragment manager shows. */
    public static java.util.List<String> messages(FragmentManager manager) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                android.widget.TextView text = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(R.id.dialog_message_text);
                if (text != null) texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
