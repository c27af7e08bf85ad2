/*
 * Backs a list of episode rows kept as string maps. initItemList replaces the rows, setReplayInfo
 * names the replay that plays, and getView marks the row whose "source" equals that replay's url.
 * Neither setter refreshes the list, so the caller must do that itself.
 */
package com.selrelix.zenneto.onair;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelix.zenneto.stream.v2.ReplayInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * OnairRePlayerAt's episode list: each episode's title over its date, the one playing (its source
 * is the replay's address) in bold and selected.
 */
public class EpisodeListAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The given rows are copied in here, so later changes to the caller's list do not show until
     * initItemList runs again.
     */
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public ReplayInfo replayInfo;

    public EpisodeListAdapter(Context context) {
        this.context = context;
    }

    public void initItemList(ArrayList<HashMap<String, String>> list) {
        items.clear();
        // A null list leaves the adapter empty.
        if (list != null) items.addAll(list);
    }

    public void setReplayInfo(ReplayInfo replayInfo) {
        this.replayInfo = replayInfo;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its earlier text, typeface and selection, so every one of them is
        // set again below for each position.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        HashMap<String, String> item = items.get(position);
        // No row is marked while no replay is set or its url is null; an item without "source"
        // never matches.
        boolean playing = replayInfo != null && replayInfo.url != null && replayInfo.url.equals(item.get("source"));
        TextView title = row.findViewById(android.R.id.text1);
        title.setText(item.get("title"));
        title.setTypeface(null, playing ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.get("updateDate"));
        row.setSelected(playing);
        return row;
    }
}
