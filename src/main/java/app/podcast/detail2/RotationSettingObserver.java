/*
 * Content observer, run on the given handler, that reacts to changes of the auto-rotate system
 * setting for PodcastVideoClipFragment. While the fragment is visible, it reads the setting and
 * either frees the activity orientation or pins it according to the video player's full-screen
 * state.
 */
package app.podcast.detail2;

import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

// ==========================================================================
// 자동 회전 설정 감시 ContentObserver. 자동 회전이 켜지면 방향 고정을 풀고,
// 꺼지면 플레이어 전체화면 여부에 따라 가로/세로로 고정한다.
// ==========================================================================
public final class RotationSettingObserver extends ContentObserver {
    public final PodcastVideoClipFragment fragment;

    public RotationSettingObserver(PodcastVideoClipFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        try {
            PodcastVideoClipFragment fragment = this.fragment;
            // A change that arrives while the fragment is hidden is dropped, so the orientation is
            // not adjusted until a later change arrives.
            if (!fragment.isVisible()) {
                return;
            }
            FragmentActivity activity = fragment.requireActivity();
            // getInt without a default throws the checked SettingNotFoundException when the
            // setting is missing. The catch block rethrows it unchecked.
            int rotation = Settings.System.getInt(
                    activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            if (rotation == 1) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                // Example: with auto-rotate off and the player in full screen, the activity is
                // locked to landscape; otherwise it is locked to portrait.
                boolean fullscreen = fragment.getVideoViewModel().getPlayer().isFullScreen();
                activity.setRequestedOrientation(
                        fullscreen
                                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 검사 예외를 감싸지 않고 그대로 다시 던진다.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
