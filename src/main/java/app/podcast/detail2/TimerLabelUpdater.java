/*
 * Kotlin callback that, given a Long, marks EpisodeListFragment's timer label as selected and sets
 * its text from HomeViewModel.getTimerValue. Both kinds run the same steps and ignore the Long, so
 * the view model supplies the displayed value, not the argument.
 */
package app.podcast.detail2;

import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.selrelix.zenneto.viewmodels.HomeViewModel;

import app.databinding.PodcastPlayerBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// ==========================================================================
// 타이머 라벨/선택 상태 갱신 람다. fragment/viewModel 는 생성 시 주입.
// ==========================================================================
public final class TimerLabelUpdater implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final EpisodeListFragment controller;
    public final HomeViewModel viewModel;

    public TimerLabelUpdater(EpisodeListFragment controller, HomeViewModel viewModel, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            case 0:
                // The argument must be a Long. Any other type fails the cast, and null fails when
                // longValue is called.
                return invoke0((Long)p1);
            default:
                return invoke1((Long)p1);
        }
    }

    private final Object invoke0(Long p1) {
        p1.longValue(); // 인자는 사용하지 않음
        String s;
        PodcastPlayerBinding binding = controller.binding;
        // With no binding or no label, nothing changes and Unit is still returned.
        if (binding != null) {
            PretendardTextView pretendardTextView = binding.podcastPlayerTimerLabel;
            if (pretendardTextView != null) {
                pretendardTextView.setSelected(true);
                s = viewModel.getTimerValue();
                pretendardTextView.setText(s);
            }
        }
        return Unit.INSTANCE;
    }

    private final Object invoke1(Long p1) {
        p1.longValue(); // 인자는 사용하지 않음
        String s;
        PodcastPlayerBinding binding = controller.binding;
        if (binding != null) {
            PretendardTextView pretendardTextView = binding.podcastPlayerTimerLabel;
            if (pretendardTextView != null) {
                pretendardTextView.setSelected(true);
                s = viewModel.getTimerValue();
                pretendardTextView.setText(s);
            }
        }
        return Unit.INSTANCE;
    }
}
