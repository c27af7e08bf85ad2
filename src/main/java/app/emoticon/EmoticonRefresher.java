/*
 * Rebuilds the panel from its stored response: the group list and one tab view per group, with the
 * first group selected and its emoticons added to the grid. It reads and changes the panel's
 * fields and views directly, so it has to run on the main thread. It does nothing unless the
 * response, the groups list, the tab container and the context are all set.
 */
package app.emoticon;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.home.GonggamEmoticonGroupModel;
import com.selrelix.zenneto.models.home.GonggamEmoticonResponseModel;

/**
 * 불러온 이모티콘 응답으로 그룹 탭과 첫 그룹의 아이템 목록을 다시 구성
 */
public final class EmoticonRefresher implements Runnable {
    public final EmoticonPanel panel;
    public EmoticonRefresher(final EmoticonPanel panel) {
        this.panel = panel;
    }
    @Override
    public void run() {
        final GonggamEmoticonResponseModel response = panel.response;
        if (response != null
                && panel.groups != null
                && panel.groupContainer != null
                && panel.context != null) {

            final GonggamEmoticonGroupModel[] groups = response.getEmoticonGroups();

            // Old groups and tab views are removed before copying, so a rerun does not keep stale
            // tabs.
            panel.groups.removeAll(panel.groups);
            panel.groupContainer.removeAllViews();

            if (groups != null && groups.length > 0) {
                for (int i = 0; i < groups.length; i++) {
                    panel.groups.add(groups[i]);
                }
            }
            for (int i = 0; i < panel.groups.size(); i++) {
                final EmoticonGroupView groupView =
                        new EmoticonGroupView(panel.context, panel.groups.get(i));
                // The shared id and the index tag let EmoticonPanel.onClick recognise a tab tap
                // and find its group.
                groupView.setId(R.id.gonggam_emoticon_group);
                groupView.setTag(i);
                groupView.setOnClickListener(panel);
                if (i == 0) {
                    // The first group starts selected so that its tab draws the "on" icon when
                    // loadImage() runs below.
                    panel.groups.get(i).setSelected(true);
                }
                panel.groupContainer.addView(groupView);
                groupView.loadImage();
                groupView.requestLayout();
            }
            panel.groupContainer.requestLayout();

            // Only the first group's emoticons are appended to items. A null or empty list adds
            // nothing before the grid is refreshed.
            if (panel.groups.size() > 0 && panel.groups.get(0).getItems() != null
                    && panel.groups.get(0).getItems().length > 0) {
                for (int i = 0; i < panel.groups.get(0).getItems().length; i++) {
                    panel.items.add(panel.groups.get(0).getItems()[i]);
                }
            }
            panel.adapter.notifyDataSetChanged();
        }
    }
}
