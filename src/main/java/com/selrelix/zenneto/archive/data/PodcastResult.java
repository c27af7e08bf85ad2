package com.selrelix.zenneto.archive.data;

import java.util.ArrayList;

/** A page of a podcast channel list answer: its channels and the total the server counts. */
public class PodcastResult {
    public ArrayList<ChannelInfo> list = new ArrayList<>();
    public int totalCount;
}
