/*
 * Reacts to a failed request by showing DialogHelper's retry popup with the same network-failure
 * body in both cases. The popup's confirm callback is built from the same model, listener and
 * activity. Type 0 uses the 차단 title with BlockUserConfirmCallback. Any other type uses the 신고
 * title with UnblockUserConfirmCallback.
 */
package app.seltevik.callback;

import app.playlist.DialogHelper;

import com.selrelix.zenneto.models.home.GonggamModel;
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity;
import com.selrelix.zenneto.ui.seltevik.SelteVikReportListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RetryPopupCallback implements Function1 {
    public final int type;
    public final SelteVikActivity screen;
    public final SelteVikReportListener listener;
    public final GonggamModel model;

    public RetryPopupCallback(int type, GonggamModel gonggamModel, SelteVikReportListener reportListener, SelteVikActivity selteVikActivity) {
        this.type = type;
        this.screen = selteVikActivity;
        this.listener = reportListener;
        this.model = gonggamModel;
    }

    @Override
    public final Object invoke(Object response) {
        // The response is only cast, never read, so its content does not affect which popup
        // appears; a non-String value fails here.
        String responseText = (String) response;
        switch (this.type) {
            case 0:
                SelteVikActivity selteVikActivity = this.screen;
                DialogHelper.showRetryPopup(selteVikActivity.getSupportFragmentManager(),
                        "차단",
                        "네트워크 연결에 실패했습니다.\n다시 시도하시겠습니까?",
                        new BlockUserConfirmCallback(this.model, this.listener, selteVikActivity));
                return Unit.INSTANCE;
            default:
                SelteVikActivity selteVikActivity2 = this.screen;
                DialogHelper.showRetryPopup(selteVikActivity2.getSupportFragmentManager(),
                        "신고",
                        "네트워크 연결에 실패했습니다.\n다시 시도하시겠습니까?",
                        new UnblockUserConfirmCallback(this.model,
                                this.listener,
                                selteVikActivity2));
                return Unit.INSTANCE;
        }
    }
}
