package app.seltevik.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.ui.seltevik.SelteVikActivity;
import com.selrelix.zenneto.ui.seltevik.SelteVikLayout;
import com.selrelix.zenneto.ui.seltevik.SelteVikView;

/**
 * Posted work that redraws every row of one of the activity's log lists; the type chooses which
 * list.
 */
public final class GonggamRefreshTask implements Runnable {
    public final int type;
    public final SelteVikActivity host;

    public GonggamRefreshTask(SelteVikActivity selteVikActivity, int type) {
        this.type = type;
        this.host = selteVikActivity;
    }

    @Override
    public final void run() {
        // Each type refreshes either the main log view or the secondary log view
        switch (this.type) {
            case 0:
                if (this.host.selteVikView != null) {
                    SelteVikView view = this.host.selteVikView;
                    RecyclerView.Adapter<?> adapter = view.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (this.host.selteVikView != null) {
                    SelteVikView view2 = this.host.selteVikView;
                    RecyclerView.Adapter<?> adapter2 = view2.adapter;
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (this.host.secondaryLogView != null) {
                    SelteVikLayout layout = this.host.secondaryLogView;
                    RecyclerView.Adapter<?> adapter3 = layout.adapter;
                    if (adapter3 != null) {
                        adapter3.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (this.host.selteVikView != null) {
                    SelteVikView view3 = this.host.selteVikView;
                    RecyclerView.Adapter<?> adapter4 = view3.adapter;
                    if (adapter4 != null) {
                        adapter4.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                if (this.host.secondaryLogView != null) {
                    SelteVikLayout layout2 = this.host.secondaryLogView;
                    RecyclerView.Adapter<?> adapter5 = layout2.adapter;
                    if (adapter5 != null) {
                        adapter5.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                if (this.host.secondaryLogView != null) {
                    SelteVikLayout layout3 = this.host.secondaryLogView;
                    RecyclerView.Adapter<?> adapter6 = layout3.adapter;
                    if (adapter6 != null) {
                        adapter6.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                if (this.host.selteVikView != null) {
                    SelteVikView view4 = this.host.selteVikView;
                    RecyclerView.Adapter<?> adapter7 = view4.adapter;
                    if (adapter7 != null) {
                        adapter7.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            default:
                if (this.host.secondaryLogView != null) {
                    SelteVikLayout layout4 = this.host.secondaryLogView;
                    RecyclerView.Adapter<?> adapter8 = layout4.adapter;
                    if (adapter8 != null) {
                        adapter8.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
