/*
 * Makes a tap on a ProgramListView cell act as a tap on its row.
 */
package com.selrelix.zenneto.epg;

import android.view.View;
import android.widget.ListView;

/** A tap on a ProgramListView cell counts as choosing that row of its list. */
public class ProgramCellClickListener implements View.OnClickListener {
    public final ProgramListView.ProgramAdapter adapter;
    public final ListView listView;
    public final View cell;
    public final int position;

    public ProgramCellClickListener(ProgramListView.ProgramAdapter adapter, ListView listView, View cell, int position) {
        this.adapter = adapter;
        this.listView = listView;
        this.cell = cell;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes the cell, its position and the adapter's id for that position to the list's
        // item-click handling.
        listView.performItemClick(cell, position, adapter.getItemId(position));
    }
}
