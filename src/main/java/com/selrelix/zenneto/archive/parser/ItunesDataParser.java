/*
 * Turns an RSS feed into a list of ItunesListData, one per item, and also keeps the channel
 * description and image link. parse buffers the stream into a string and walks it with a
 * namespace-aware pull parser. readFeed descends through rss and channel, and readItem reads each
 * item's children. readText, safeReadText and readAttributeValue move the cursor so that each
 * handled element leaves the parser on its END_TAG. The channel image href is kept in a field and
 * copied into the items read after it.
 */
package com.selrelix.zenneto.archive.parser;

import com.selrelix.zenneto.archive.data.ItunesListData;
import com.selrelix.zenneto.util.StringDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ItunesDataParser extends ArchiveParser<List<ItunesListData>> {
    /**
     * _ns is the root element's namespace, reused for every require and attribute lookup.
     */
    private String _image, _description, _ns;

    public ItunesDataParser(String url, IParserListener<List<ItunesListData>> result) {
        super(url, result);
    }

    /**
     * Returns the channel description captured by parse, or null if none has been read; it is
     * written on the parsing thread.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Reads the whole stream into a string before parsing; nextTag moves to the root start tag.
     * Any exception is logged and yields null, which run passes on to the listener.
     */
    @Override
    protected List<ItunesListData> parse(InputStream is) {
        List<ItunesListData> fts = null;
        XmlPullParser parser;
        StringReader sr = null;

        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            parser = parserFactory.newPullParser();
            sr = new StringReader(StringDownloader.stringFromInputStream(is));
            parser.setInput(sr);
            parser.nextTag();
            fts = readFeed(parser);
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            close(sr);
        }

        return fts;
    }

    /**
     * Requires an rss root whose child elements are each a channel, otherwise require throws.
     * Inside a channel, item, image and description are handled, and any other element is skipped
     * whole.
     */
    private List<ItunesListData> readFeed(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<ItunesListData> fts = new ArrayList<>();
        String tag;

        _ns = parser.getNamespace();
        parser.require(XmlPullParser.START_TAG, _ns, "rss");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;

            parser.require(XmlPullParser.START_TAG, _ns, "channel");

            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) continue;

                tag = parser.getName();

                if (tag.equals("item")) {
                    ItunesListData fi = readItem(parser);

                    if (fi != null) fts.add(fi);

                    continue;
                }

                // Each step logs its own failure so a malformed image does not abort the feed;
                // skip leaves the parser on the image END_TAG for the check below. Items parsed
                // before this tag keep the earlier _image value, null at first.
                if (tag.equals("image")) {
                    try {
                        parser.require(XmlPullParser.START_TAG, _ns, tag);
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                    try {
                        _image = parser.getAttributeValue(_ns, "href");
                        skip(parser);
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                    try {
                        parser.require(XmlPullParser.END_TAG, _ns, tag);
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                    continue;
                }

                if (tag.equals("description")) {
                    _description = readText(parser, tag);
                    continue;
                }

                skip(parser);
            }

            parser.require(XmlPullParser.END_TAG, _ns, "channel");
        }

        return fts;
    }

    /**
     * Missing child elements leave their fields as empty strings; the image comes from the
     * channel.
     */
    private ItunesListData readItem(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, _ns, "item");
        String title = "", link = "", description = "", url = "", type = "", pubDate = "", hash = "";
        String tag;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;

            tag = parser.getName();

            if (tag.equals("title")) {
                title = readText(parser, tag);
                continue;
            }

            if (tag.equals("link")) {
                link = readText(parser, tag);
                continue;
            }

            if (tag.equals("description")) {
                description = readText(parser, tag);
                continue;
            }

            // hash is the decimal String hashCode of url, so url "a" gives "97".
            // readAttributeValue advances past the start tag, which leaves an empty enclosure on
            // its END_TAG for the require below.
            if (tag.equals("enclosure")) {
                parser.require(XmlPullParser.START_TAG, _ns, tag);
                url = parser.getAttributeValue(_ns, "url");
                hash = String.valueOf(url.hashCode());
                type = readAttributeValue(parser, "type");
                parser.require(XmlPullParser.END_TAG, _ns, tag);
                continue;
            }

            if (tag.equals("pubDate")) {
                pubDate = readText(parser, tag);
                continue;
            }

            skip(parser);
        }

        return new ItunesListData(title, link, description, url, type, pubDate, _image, hash);
    }

    private String readText(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, _ns, tag);
        String result = safeReadText(parser);
        parser.require(XmlPullParser.END_TAG, _ns, tag);
        return result;
    }

    /**
     * nextText leaves the parser on the END_TAG, so the extra nextTag only runs if it did not.
     */
    private String safeReadText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = parser.nextText();

        if (parser.getEventType() != XmlPullParser.END_TAG) parser.nextTag();

        return result;
    }

    /**
     * Reads an attribute of the current start tag, then moves to the next tag, which is the
     * element's END_TAG when the element has no content.
     */
    private String readAttributeValue(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        String result = parser.getAttributeValue(_ns, name);

        if (parser.getEventType() != XmlPullParser.END_TAG) parser.nextTag();

        return result;
    }
}
