package com.selrelix.zenneto.layout.left;

/** Told when the listener picks another channel (the left menu, the on-air channel bar). */
public interface ChannelChangedListener {
    void onChannelChanged(String channel);
}
