package com.selrelix.zenneto.data;

/**
 * One emoticon of the older screens' listener comments: its id, title and image file name (the
 * image is read from the emoticon folder of the servers).
 */
public class Emoticon {
    public String id = "";
    public String title = "";
    public String filename = "";
}
