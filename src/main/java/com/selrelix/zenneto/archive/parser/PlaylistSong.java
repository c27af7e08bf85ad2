package com.selrelix.zenneto.archive.parser;

/** One song of a program's song list, as ZennetoAt shows the last one played. */
public class PlaylistSong {
    public String songTitle = "";
    public String artistName = "";
    public String albumImg = "";
}
