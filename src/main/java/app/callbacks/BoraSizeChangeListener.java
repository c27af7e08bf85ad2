/*
 * Size-change listener that asks BoraAct, through its handler, to readjust the player whenever the
 * observed layout's width or height actually changes.
 */
package app.callbacks;

import android.os.Build;

import logging.Logger;

import com.selrelix.zenneto.ui.activities.BoraAct;
import com.selrelix.zenneto.ui.home.SizeChangeDetectRelativeLayout;

public final class BoraSizeChangeListener extends SizeChangeDetectRelativeLayout.SizeChangeListener {

    public final BoraAct activity;

    public BoraSizeChangeListener(final BoraAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        Logger.info(">>> onSizeChanged() w:" + w + ", h:" + h + ", oldw:" + oldW + ", oldh:" + oldH);
        // Calls with identical old and new sizes are only logged.
        if (w != oldW || h != oldH) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode()) {
                return; // PIP 모드일 때는 사이즈 변경으로 인한 adjustPlayer 검사 제외
            }

            // The adjustment runs later, when the handler processes MSG_ADJUST_PLAYER, not inside
            // this callback.
            activity.sendHandlerMessage(activity.MSG_ADJUST_PLAYER);
        }
    }
}
