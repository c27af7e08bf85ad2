/*
 * Runs as a Kotlin one-argument callback that removes a gonggam log by number from the fragment's
 * list and tells its adapter which positions went away. Action 0 removes every matching entry
 * under the fragment's lock, then switches the screen to the my-log panel and calls requestMylog.
 * Any other action removes only the last matching entry, then sends the fragment message 4002
 * after 100 ms. The argument is cast to String, so it must be a String or null.
 */
package app.appbar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.models.home.GonggamModel;
import com.selrelix.zenneto.ui.home.SelteVikFragment;

import app.seltevik.callback.MylogView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Removes the gonggam log with the given number; action 0 then switches to the my-log view
public final class GonggamRemoveCallback implements Function1 {
    /**
     * Chooses the branch in invoke: 0 for removal plus the my-log switch, any other value for a
     * plain removal.
     */
    public final int action;
    public final SelteVikFragment fragment;
    public final int logNo;

    public GonggamRemoveCallback(SelteVikFragment fragment, int logNo, int action) {
        this.action = action;
        this.fragment = fragment;
        this.logNo = logNo;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                SelteVikFragment fragment = this.fragment;
                int i = this.logNo;
                String syncId = (String) obj;
                synchronized (fragment.lock) {
                    if (fragment.gonggamLogs.size() > 0) {
                        // Walks backwards so a removal never shifts the indices still to be
                        // visited. With numbers [5, 9, 5] and logNo 5, index 2 is removed, index 1
                        // kept and index 0 removed, leaving [9] after notifying positions 2 and
                        // then 0.
                        for (int index = fragment.gonggamLogs.size() - 1; -1 < index; index--) {
                            try {
                                // The size is rechecked each pass, and errors are caught per
                                // entry, so a failure skips only that entry and the scan goes on.
                                if (fragment.gonggamLogs.size() > index) {
                                    GonggamModel log = fragment.gonggamLogs.get(index);
                                    Integer no = log.getNo();
                                    if (no != null && no.intValue() == i) {
                                        fragment.gonggamLogs.remove(index);
                                        RecyclerView.Adapter<?> adapter = fragment.gonggamAdapter;
                                        if (adapter != null) {
                                            adapter.notifyItemRemoved(index);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Still inside the lock, so the panel switch and requestMylog follow a
                    // finished removal.
                    View titleView = fragment.titleText;
                    if (titleView != null) {
                        titleView.setSelected(false);
                    }
                    View countView = fragment.countText;
                    if (countView != null) {
                        countView.setSelected(true);
                    }
                    View recyclerView = fragment.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    View mylogLayout = fragment.mylogLayout;
                    if (mylogLayout != null) {
                        mylogLayout.setVisibility(View.VISIBLE);
                    }
                    MylogView mylogView = fragment.stateView;
                    if (mylogView != null) {
                        mylogView.showLoading(true);
                    }
                    fragment.requestMylog();
                }
                return Unit.INSTANCE;
            }
            default: {
                SelteVikFragment fragment = this.fragment;
                int i = this.logNo;
                String syncId = (String) obj;
                synchronized (fragment.lock) {
                    if (fragment.gonggamLogs.size() > 0) {
                        for (int index = fragment.gonggamLogs.size() - 1; -1 < index; index--) {
                            try {
                                if (fragment.gonggamLogs.size() > index) {
                                    GonggamModel log = fragment.gonggamLogs.get(index);
                                    Integer no = log.getNo();
                                    if (no != null && no.intValue() == i) {
                                        fragment.gonggamLogs.remove(index);
                                        RecyclerView.Adapter<?> adapter = fragment.gonggamAdapter;
                                        if (adapter != null) {
                                            adapter.notifyItemRemoved(index);
                                        }
                                        // Stops at the first match found from the end, unlike
                                        // action 0, which removes every match.
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Sent after the lock is released.
                fragment.sendMessageDelayed(4002, 100);
                return Unit.INSTANCE;
            }
        }
    }
}
