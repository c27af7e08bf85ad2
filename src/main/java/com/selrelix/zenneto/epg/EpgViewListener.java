package com.selrelix.zenneto.epg;

/** Asked by the schedule views to open the left menu. */
public interface EpgViewListener {
    void onOpenLeftMenu();
}
