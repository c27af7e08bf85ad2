/*
 * Bottom-sheet listener that logs the chosen share option and passes it unchanged to
 * ProgramDetailFragment.processShare. Cancel and dismiss have no effect.
 */
package app.podcast.detail2;

import logging.Logger;
import ads.popup.BottomSheetClickListener;

// ==========================================================================
// 공유 바텀시트 선택 리스너 → 선택한 항목으로 공유 처리.
// ==========================================================================
public final class ShareDialogListener implements BottomSheetClickListener {
    public final ProgramDetailFragment owner;

    public ShareDialogListener(ProgramDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onPositiveClicked(Object selected) {
        Logger.info(("selected: " + selected));
        owner.processShare(selected);
    }
}
