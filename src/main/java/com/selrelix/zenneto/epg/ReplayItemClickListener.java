package com.selrelix.zenneto.epg;

/** Hears which program of a channel was chosen in a replay list (ProgramListView). */
public interface ReplayItemClickListener<T> {
    void onItemClick(String channel, T item);
}
