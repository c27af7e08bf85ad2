/*
 * Callback that shows or hides the emoji container of a PodCastDetailFragment when invoked. It
 * does nothing once the fragment's binding or the container is gone.
 */
package app.podcast.detail2;

import android.view.View;

import app.databinding.PodCastDetailBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// ==========================================================================
// 이모티콘 컨테이너 가시성 토글 (visibility 가 1 이면 표시, 아니면 숨김).
// ==========================================================================
public final class EmojiVisibilityAction implements Function0 {
    public final PodCastDetailFragment owner;
    public final int visibility;

    public EmojiVisibilityAction(PodCastDetailFragment owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public Object invoke() {
        PodCastDetailBinding binding = owner.binding;
        if (binding != null) {
            View view = binding.podcastDetailEmojiContainer;
            if (view != null) {
                // Only 1 shows the view. Any other value, including 0, uses GONE, so the container
                // also gives up its layout space.
                view.setVisibility(visibility == 1 ? View.VISIBLE : View.GONE);
            }
        }
        return Unit.INSTANCE;
    }
}
