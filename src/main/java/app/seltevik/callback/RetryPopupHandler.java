/*
 * Shows DialogHelper's retry popup titled 신고 whatever the incoming value is. Its confirm callback
 * is a SendReportConfirmCallback built from the same retryType, model, listener and activity, so a
 * retry reuses exactly the inputs this handler was given.
 */
package app.seltevik.callback;

import androidx.fragment.app.FragmentManager;

import app.playlist.DialogHelper;

import com.selrelix.zenneto.models.home.GonggamModel;
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity;
import com.selrelix.zenneto.ui.seltevik.SelteVikReportListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RetryPopupHandler implements Function1 {
    public final SelteVikActivity screen;
    public final SelteVikReportListener listener;
    public final GonggamModel model;
    /**
     * Passed through unchanged to SendReportConfirmCallback as its first argument.
     */
    public final int retryType;

    public RetryPopupHandler(int retryType, GonggamModel gonggamModel, SelteVikReportListener reportListener, SelteVikActivity selteVikActivity) {
        this.screen = selteVikActivity;
        this.listener = reportListener;
        this.model = gonggamModel;
        this.retryType = retryType;
    }

    @Override
    public final Object invoke(Object obj) {
        // The String cast only checks the type. The value is not used afterwards, and a non-String
        // input throws here.
        obj = (String) obj;
        SelteVikActivity selteVikActivity = this.screen;
        FragmentManager supportFragmentManager = selteVikActivity.getSupportFragmentManager();
        GonggamModel gonggamModel = this.model;
        int i = this.retryType;
        SelteVikReportListener reportListener = this.listener;
        DialogHelper.showRetryPopup(supportFragmentManager, "신고", "네트워크 연결에 실패했습니다.\n다시 시도하시겠습니까?", new SendReportConfirmCallback(i, gonggamModel, reportListener, selteVikActivity));
        return Unit.INSTANCE;
    }
}
