/*
 * Receives report-or-block clicks on a GonggamModel item and signals that login is needed.
 */
package app.appbar;

import com.selrelix.zenneto.models.home.GonggamModel;

public interface ReportActionListener {
    void onReportBlockClicked(GonggamModel board);
    void onNeedLogin();
}
