package com.selrelix.zenneto.archive.parser;

import java.util.ArrayList;
import java.util.HashMap;

import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.data.PodcastEpisode;
import com.selrelix.zenneto.archive.data.PodcastResult;
import com.selrelix.zenneto.utils.XmlNode;

import app.playlist.JsonHelper;
import logging.Logger;

/**
 * Reads the older screens' program answers into their items: the song list of a program
 * (selectmusic, songs, song: songTitle, displayName, albumImg), the layout SelectedSongView reads;
 * and the podcast lists in the XML that ArchiveAt_new and SearchAt read: each list entry holds a
 * channel (channel, channels, or its fields in the entry itself), or episodes with their channel
 * (id, title, imageUrl, likeCount, viewCount, ...).
 */
public class PodcastParser {

    public static ArrayList<PlaylistSong> parsePlaylistSong(String text) {
        ArrayList<PlaylistSong> songs = new ArrayList<>();
        try {
            Object root = new JsonHelper(null, null).parse(text);
            Object selectMusic = root instanceof HashMap ? ((HashMap<?, ?>) root).get("selectmusic") : null;
            Object list = selectMusic instanceof HashMap ? ((HashMap<?, ?>) selectMusic).get("songs") : null;
            for (Object item : JsonHelper.getItemArray(list, "song")) {
                if (!(item instanceof HashMap)) continue;
                HashMap<?, ?> map = (HashMap<?, ?>) item;
                PlaylistSong song = new PlaylistSong();
                song.songTitle = text(map.get("songTitle"));
                song.artistName = text(map.get("displayName"));
                song.albumImg = text(map.get("albumImg"));
                songs.add(song);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return songs;
    }

    private static String text(Object value) {
        return value instanceof String ? (String) value : "";
    }

    /** The channels of a list answer and its totalCount; an answer that doesn't parse gives none. */
    public static PodcastResult parseGorealrapodResponse(String text) {
        PodcastResult result = new PodcastResult();
        try {
            XmlNode root = new XmlNode(text);
            for (XmlNode entry : root.tags("list")) {
                XmlNode channel = entry.tag("channel") != null ? entry.tag("channel") : entry.tag("channels");
                result.list.add(channel(channel != null ? channel : entry));
            }
            result.totalCount = number(root.text("totalCount"));
        } catch (Exception e) {
            Logger.error(e);
        }
        return result;
    }

    public static ArrayList<ChannelInfo> parseGorealrapodChannels(String text) {
        return parseGorealrapodResponse(text).list;
    }

    /** The episodes of a list answer (each list entry's episodes, or episode, with its channel). */
    public static ArrayList<PodcastEpisode> parseGorealrapodEpisodes(String text) {
        ArrayList<PodcastEpisode> episodes = new ArrayList<>();
        try {
            for (XmlNode entry : new XmlNode(text).tags("list")) {
                XmlNode node = entry.tag("episodes") != null ? entry.tag("episodes") : entry.tag("episode");
                if (node == null) continue;
                PodcastEpisode episode = new PodcastEpisode();
                episode.id = node.text("id");
                episode.title = node.text("title");
                episode.streamingUrl = node.text("streamingUrl");
                XmlNode channel = node.tag("channel");
                episode.channel = channel != null ? channel(channel) : new ChannelInfo(ChannelInfo.PODCAST, "", "", "", "", "", 0, 0);
                episodes.add(episode);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return episodes;
    }

    private static ChannelInfo channel(XmlNode node) {
        ChannelInfo info = new ChannelInfo(ChannelInfo.PODCAST, node.text("id"), node.text("title"), node.text("imageUrl"),
                node.text("feedUrl"), node.text("streamingUrl"), number(node.text("viewCount")), number(node.text("likeCount")));
        info.ranking = number(node.text("ranking"));
        return info;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
