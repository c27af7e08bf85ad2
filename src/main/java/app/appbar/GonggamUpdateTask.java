/*
 * Runs on the fragment after a report or block, records it in the shared BroadcastStateStore and
 * forces a full rebind. The rebind lets GonggamAdapter.bind see the updated lists and swap the
 * post's text for the matching notice.
 */
package app.appbar;

import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.models.home.GonggamModel;
import com.selrelix.zenneto.ui.home.SelteVikFragment;

import app.radio.data.BroadcastStateStore;

// action 0 marks the log as reported, any other action blocks its writer
public final class GonggamUpdateTask implements Runnable {
    public final int action;
    public final GonggamModel item;
    public final SelteVikFragment fragment;

    public GonggamUpdateTask(SelteVikFragment fragment, GonggamModel item, int action) {
        this.action = action;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                SelteVikFragment fragment = this.fragment;
                GonggamModel item = this.item;
                // The log number is stored as text, the same form bind looks up, so 42 is stored
                // as "42".
                BroadcastStateStore.Companion.getInstance().addReportNo("" + item.getNo());
                RecyclerView rv = fragment.recyclerView;
                if (rv != null) {
                    // Refreshes through whatever adapter the fragment's RecyclerView holds; with
                    // no view or no adapter nothing is redrawn.
                    RecyclerView.Adapter rvAdapter = rv.getAdapter();
                    if (rvAdapter != null) {
                        rvAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                SelteVikFragment fragment = this.fragment;
                GonggamModel item = this.item;
                String regUNO = item.getRegUNO();
                // A writer without a RegUNO is not added to the block list, but the list is still
                // refreshed.
                if (regUNO != null) {
                    BroadcastStateStore.Companion.getInstance().addBlockUser(regUNO);
                }
                RecyclerView.Adapter<?> adapter = fragment.gonggamAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
        }
    }
}
