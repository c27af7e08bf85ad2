package com.selrelix.zenneto.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selrelix.zenneto.data.DataListenAgain;
import com.selrelix.zenneto.download.dependency.manager.DownloadCacheManager;
import com.selrelix.zenneto.download.dependency.manager.DownloadValue;

import java.util.HashMap;

/** List helpers of the older players: an episode's download state, and a list as tall as all its rows. */
public class ListViewUtil {

    /** "downloadType": the state the download cache holds for the episode's file, -1 when it is not downloaded. */
    public static HashMap<String, Integer> getItemState(DataListenAgain item, HashMap<String, String> info, Context context) {
        HashMap<String, Integer> state = new HashMap<>();
        DownloadValue value = item == null || item.source == null ? null : DownloadCacheManager.getInstance().getInfoFromCache(item.source);
        state.put("downloadType", value != null ? value.download_state : -1);
        return state;
    }

    /** Makes a list inside a scrolling page as tall as its rows, so it scrolls with the page. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
