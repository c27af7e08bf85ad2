/*
 * Runnable that tells one of SelteVikActivity's two log lists to rebind all rows, picked by type.
 * Types 0, 1, 3 and 6 notify the adapter of selteVikView. Types 2, 4, 5 and any other value, such
 * as the 7 posted after a report, notify secondaryLogView. It reads the host's views and adapters
 * when it runs, not when it is built, so it acts on whatever they hold at that moment. If the
 * chosen view or its adapter is null, run does nothing.
 */
package app.seltevik.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.ui.seltevik.SelteVikActivity;

public final class GonggamRefreshTask implements Runnable {
    /**
     * Selects the target view; values outside 0 to 6 go to the secondary view.
     */
    public final int type;
    /**
     * Activity whose selteVikView and secondaryLogView fields are read on each run.
     */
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
                // With no main view there is nothing to notify, so this type ends without effect.
                if (this.host.selteVikView != null) {
                    RecyclerView.Adapter<?> adapter = this.host.selteVikView.adapter;
                    if (adapter != null) {
                        // notifyDataSetChanged makes the RecyclerView rebind every visible row
                        // instead of animating individual item changes.
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (this.host.selteVikView != null) {
                    RecyclerView.Adapter<?> adapter = this.host.selteVikView.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // Types 2, 4 and 5 share the secondary-view path that the default branch also
                // takes.
                if (this.host.secondaryLogView != null) {
                    RecyclerView.Adapter<?> adapter = this.host.secondaryLogView.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (this.host.selteVikView != null) {
                    RecyclerView.Adapter<?> adapter = this.host.selteVikView.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                if (this.host.secondaryLogView != null) {
                    RecyclerView.Adapter<?> adapter = this.host.secondaryLogView.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                if (this.host.secondaryLogView != null) {
                    RecyclerView.Adapter<?> adapter = this.host.secondaryLogView.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            // Type 6 is what GonggamActionCallback posts for the main view after a report.
            case 6:
                if (this.host.selteVikView != null) {
                    RecyclerView.Adapter<?> adapter = this.host.selteVikView.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            // Every unlisted type lands here, including 7 and negative values.
            default:
                if (this.host.secondaryLogView != null) {
                    RecyclerView.Adapter<?> adapter = this.host.secondaryLogView.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
