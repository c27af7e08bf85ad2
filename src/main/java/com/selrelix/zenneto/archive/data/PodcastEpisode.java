package com.selrelix.zenneto.archive.data;

/** One episode of a podcast list answer (list, episodes): its id, title, stream address and channel. */
public class PodcastEpisode {
    public String id;
    public String title;
    public String streamingUrl;
    public ChannelInfo channel;
}
