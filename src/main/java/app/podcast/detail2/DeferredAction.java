/*
 * Deferred Kotlin callback that runs one of several fixed actions chosen by kind, using two
 * captured objects whose types depend on that kind. Kinds 0 to 4 each cast target and argument to
 * specific classes, and any other kind runs the menu-setting shutdown branch. The caller must
 * therefore pair each kind with objects of the matching classes, or invoke fails with a
 * ClassCastException.
 */
package app.podcast.detail2;

import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import base.BaseFragment;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.ui.activities.WriteStoryAct;
import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.selrelix.zenneto.ui.menu.MenuSettingFragment;
import com.selrelix.zenneto.viewmodels.HomeViewModel;
import app.databinding.PodcastPlayerBinding;
import logging.Logger;
import app.podcast.playback.PlayerControlHelper;
import app.podcast2.AppUtilsKt;
import app.board.ImageViewerDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// ==========================================================================
// 캡처한 값(target, argument)으로 동작하는 공용 Function0 람다.
// kind 값으로 실행할 동작을 고른다.
// ==========================================================================
public final class DeferredAction implements Function0<Unit> {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Sets the same fields in a different parameter order. Here the argument is typed as
     * BaseFragment, which suits the default branch where it is cast to MenuSettingFragment.
     */
    public DeferredAction(BaseFragment argument, Object target, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            // EpisodeListFragment: 자동 종료 타이머 해제 후 라벨/아이콘 초기화
            case 0: {
                ((HomeViewModel) this.target).stopTimer();
                // The view-model timer is stopped first. The two binding reads below allow for a
                // destroyed view, in which case only the timer and the pending event are cleared.
                EpisodeListFragment fragment = (EpisodeListFragment) this.argument;
                PodcastPlayerBinding binding = fragment.binding;
                if (binding != null) {
                    PretendardTextView podcastPlayerTimerLabel = binding.podcastPlayerTimerLabel;
                    if (podcastPlayerTimerLabel != null) {
                        podcastPlayerTimerLabel.setText("자동 종료");
                        podcastPlayerTimerLabel.setSelected(false);
                    }
                }
                PodcastPlayerBinding binding2 = fragment.binding;
                if (binding2 != null) {
                    ImageView podcastPlayerTimer = binding2.podcastPlayerTimer;
                    if (podcastPlayerTimer != null) {
                        podcastPlayerTimer.setSelected(false);
                    }
                }
                fragment.timerEvent.resetPending();
                return Unit.INSTANCE;
            }
            // EpisodeListFragment: 에피소드 변경 처리
            case 1: {
                EpisodeListFragment fragment = (EpisodeListFragment) this.argument;
                // Clears the pending episode change before handling it, so an event raised during
                // fetchPodCastDetail is not lost.
                fragment.getPlayerViewModel().getEpisodeChangeData().resetPending();
                // In this kind, target holds the string passed on to fetchPodCastDetail and
                // argument holds the fragment.
                fragment.fetchPodCastDetail((String) this.target);
                return Unit.INSTANCE;
            }
            // PodcastVideoClipFragment: 영상 로드 실행
            case 2: {
                PodcastVideoClipFragment target = (PodcastVideoClipFragment) this.target;
                String nextPageApi = (String) this.argument;
                // In this kind, target is the fragment and argument is the page API string, the
                // reverse of kind 1.
                target.loadVideoClip(nextPageApi);
                return Unit.INSTANCE;
            }
            // 오디오 재생
            case 3: {
                PlayerControlHelper target = (PlayerControlHelper) this.target;
                PodCastEpisodeItemModel model = (PodCastEpisodeItemModel) this.argument;
                target.playPodCast(model);
                return Unit.INSTANCE;
            }
            // WriteStoryAct: 이미지 확대 보기(ImageViewerDialog 표시)
            case 4: {
                WriteStoryAct target = (WriteStoryAct) this.target;
                Uri imageUri = (Uri) this.argument;
                Logger.debug(("### 이미지 확대 보기: " + imageUri));
                // The dialog is attached to the activity's own fragment manager under a fixed tag.
                ImageViewerDialog.Companion.newInstance(imageUri)
                        .show(target.getSupportFragmentManager(), "ImageViewerDialog");
                return Unit.INSTANCE;
            }
            // MenuSettingFragment: 자동 종료 시 오디오 서비스 중지 및 액티비티 종료,
            // 화면이 붙어 있지 않으면 종료 상태만 기록
            default: {
                // The parent is read before the checks and is null when the fragment has no
                // parent.
                Fragment requireParentFragment = ((MenuSettingFragment) argument).getParentFragment();
                // Shutdown runs if either this fragment or its parent is still added. In both
                // paths, any exception from these calls is logged and not propagated.
                if (((MenuSettingFragment) argument).isAdded()) {
                    try {
                        AppUtilsKt.stopAudioService(((MenuSettingFragment) argument).requireActivity().getApplication());
                        AppUtilsKt.sendFinishActivities(((MenuSettingFragment) argument).requireActivity().getApplicationContext());
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                } else if (requireParentFragment != null && requireParentFragment.isAdded()) {
                    try {
                        AppUtilsKt.stopAudioService(((MenuSettingFragment) argument).requireActivity().getApplication());
                        AppUtilsKt.sendFinishActivities(((MenuSettingFragment) argument).requireActivity().getApplicationContext());
                    } catch (Exception e2) {
                        Logger.error(e2);
                    }
                } else {
                    ((HomeViewModel) this.target).setTimerFinishState(true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
