/*
 * Runnable holding a BoraPortAct and a mode; the mode chosen at construction picks the action, and
 * each run reads the activity's binding and flags at that moment rather than values captured
 * earlier.
 */
package app.callbacks;

import android.view.View;

import app.databinding.PlayerLayoutBinding;
import app.radio.data.BroadcastStateStore;

import com.selrelix.zenneto.ui.activities.BoraPortAct;

public final class BoraPortRunnable implements Runnable {

    // mode 0: 공감 레이아웃 페이드인
    // mode 1: 재생 중지 후 종료
    // 그 외: 종료
    public final int mode;
    public final BoraPortAct activity;


    public BoraPortRunnable(BoraPortAct activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                PlayerLayoutBinding binding = activity.getBinding();
                // Either the binding or the layout may be null at run time; the fade is then
                // skipped and nothing else happens.
                if (binding != null && binding.gonggamLayout != null) {
                    View videoLayout = binding.gonggamLayout;

                    // 초기 상태 설정 (비활성화)
                    videoLayout.setAlpha(0f);
                    // Alpha is set to 0 before the view turns visible, so it appears transparent
                    // and then fades to full opacity over 200 ms.
                    videoLayout.setVisibility(View.VISIBLE);

                    // 애니메이션 적용
                    videoLayout.animate()
                            .alpha(1f)
                            .setDuration(200L)
                            .setListener(new GonggamFadeInListener(activity));
                }
                break;

            case 1:
                activity.onPlaybackStopped();
                BroadcastStateStore.Companion.getInstance().updateShowingBora(false);
                // Both closing branches set isClosing before finish(); only mode 1 also stops
                // playback and clears the store's showing flag, so for example mode 2 just closes.
                activity.isClosing = true;
                activity.finish();
                break;

            default:
                activity.isClosing = true;
                activity.finish();
                break;
        }
    }
}
