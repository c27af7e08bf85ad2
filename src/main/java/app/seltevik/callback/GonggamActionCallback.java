/*
 * Handles the String response of a block, report or unblock request on SelteVikActivity, with the
 * branch chosen by type. Type 0 passes the response to onBlockResponse. Type 1 shows a fixed
 * bottom-sheet message, records the model's number in the BroadcastStateStore singleton and posts
 * GonggamRefreshTask refreshes for both log views. Any other type passes the response to
 * onUnblockResponse. Every branch then calls reload(1000) and returns Unit.INSTANCE as the
 * Function1 result.
 */
package app.seltevik.callback;

import android.view.View;

import app.playlist.DialogHelper;

import com.selrelix.zenneto.models.home.GonggamModel;
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GonggamActionCallback implements Function1 {
    public final int type;
    public final SelteVikActivity logScreen;
    public final GonggamModel model;

    public GonggamActionCallback(SelteVikActivity selteVikActivity, GonggamModel gonggamModel, int type) {
        this.type = type;
        this.logScreen = selteVikActivity;
        this.model = gonggamModel;
    }

    @Override
    public final Object invoke(Object response) {
        GonggamModel model;
        switch (this.type) {
            case 0:
                // A response that is not a String fails this cast before the activity is touched.
                this.logScreen.onBlockResponse(this.model, (String) response);
                this.logScreen.reload(1000);
                return Unit.INSTANCE;
            case 1:
                String reportResponse = (String) response;
                model = this.model;
                SelteVikActivity selteVikActivity = this.logScreen;
                DialogHelper.showSimpleMessageBottomSheet(selteVikActivity.getSupportFragmentManager(), "신고가 접수 되었습니다.", null);
                // Failures in the store or in posting are printed and swallowed, so the reload
                // after a report still runs.
                try {
                    app.radio.data.BroadcastStateStore instance = app.radio.data.BroadcastStateStore.Companion.getInstance();
                    instance.addReportNo(new StringBuilder().append(model.getNo()).toString());
                    View view = selteVikActivity.selteVikView;
                    if (view != null) {
                        // Type 6 refreshes the main log view's adapter, and type 7 falls to
                        // GonggamRefreshTask's default branch, which targets the secondary view.
                        // Posting defers each refresh to that view's message queue.
                        view.post(new GonggamRefreshTask(selteVikActivity, 6));
                    }
                    View secondaryView = selteVikActivity.secondaryLogView;
                    if (secondaryView != null) {
                        secondaryView.post(new GonggamRefreshTask(selteVikActivity, 7));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.logScreen.reload(1000);
                return Unit.INSTANCE;
            default:
                this.logScreen.onUnblockResponse(this.model, (String) response);
                this.logScreen.reload(1000);
                return Unit.INSTANCE;
        }
    }
}
