package com.selrelix.zenneto.data;

/**
 * Told each time the bora (visible radio) plan check ends: the plan read, or the error.
 */
public interface BoraPlanChangedListener {
    void onPlanChanged(DataBroadcastPlan plan, Throwable throwable);
}
