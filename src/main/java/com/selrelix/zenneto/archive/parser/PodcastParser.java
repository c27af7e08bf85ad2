package com.selrelix.zenneto.archive.parser;

import java.util.ArrayList;
import java.util.HashMap;

import app.playlist.JsonHelper;
import logging.Logger;

/**
 * Reads the older screens' program answers into their items: the song list of a program
 * (selectmusic, songs, song: songTitle, displayName, albumImg), the layout SelectedSongView reads.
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
}
