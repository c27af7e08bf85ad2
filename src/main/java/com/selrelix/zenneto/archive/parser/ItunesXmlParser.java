/*
 * Provides an older, self-contained version of the feed fetch. A nested listener interface and a
 * thread fetch a URL, parse the RSS into ItunesListData items and post the list to the listener on
 * the main thread. The thread repeats the connection handling, the close and skip helpers and the
 * item reading from ArchiveParser and ItunesDataParser. It differs in three ways: channel
 * descriptions are skipped, the image element gets no closing check, and enclosure reads type
 * before url.
 */
package com.selrelix.zenneto.archive.parser;

import android.os.Handler;
import android.os.Looper;

import com.selrelix.zenneto.archive.data.ItunesListData;
import com.selrelix.zenneto.util.StringDownloader;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@Deprecated
public class ItunesXmlParser {
    /**
     * Receives the parsed list on the main thread, or null when the fetch or the parse failed.
     */
    public interface XmlParserListener {
        void result(List<ItunesListData> result);
    }

    /**
     * Calling start rather than run keeps the network work off the caller's thread; the result
     * comes back through _handler.
     */
    public static class XmlParserThread extends Thread {
        private static final int TIMEOUT = 10000;

        List<ItunesListData> _items;
        XmlParserListener _listener;
        /**
         * Created along with the thread object and bound to the main looper, so posted results run
         * on the UI thread.
         */
        private final Handler _handler = new Handler(Looper.getMainLooper());

        /**
         * _image is set by the channel image element and copied into every item read after it; _ns
         * is the root element's namespace, used in all lookups.
         */
        private String _url, _ns, _image;

        public XmlParserThread(String url, XmlParserListener listener) {
            _url = url;
            _listener = listener;
        }

        /**
         * Closes each target in turn; the first failure, including a null element, is logged and
         * stops the loop.
         */
        private static void close(Closeable... targets) {
            if (targets != null) try {
                for (Closeable target : targets) target.close();
            } catch (Exception ignore) {
                Logger.error(ignore);
            }
        }

        private static void flush(Flushable... targets) {
            if (targets != null) try {
                for (Flushable target : targets) target.flush();
            } catch (Exception ignore) {
                Logger.error(ignore);
            }
        }

        /**
         * Buffers the entire stream into a string before parsing, so the whole response is held in
         * memory; any exception is logged and the method returns null.
         */
        private List<ItunesListData> parse(InputStream is) {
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
         * When no listener is set, pending posts on this handler are removed instead; the runnable
         * reads _items when it runs on the main thread.
         */
        private void reportResult() {
            if (_listener == null) _handler.removeCallbacksAndMessages(null);
            else _handler.post(new Runnable() {
                @Override
                public void run() {
                    _listener.result(_items);
                }
            });
        }

        /**
         * A non-200 status, a null stream or an exception all leave _items null. The early returns
         * still run finally, which releases the stream and the connection.
         */
        @Override
        public void run() {
            super.run();

            HttpURLConnection c = null;
            InputStream is = null;
            try {
                c = HttpConnectionUtils.createConnection(_url);

                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    if (_items != null) _items = null;

                    reportResult();
                    return;
                }

                is = c.getInputStream();
                if (is == null) {
                    if (_items != null) _items = null;

                    reportResult();
                    return;
                }

                _items = parse(is);
            } catch (Exception e) {
                Logger.error(e);
                _items = null;
            } finally {
                close(is);
                if (c != null) c.disconnect();
            }

            reportResult();
        }

        /**
         * Requires rss as the root and a channel for each child element. Within a channel, items
         * are collected, the image href is stored, and every other element, including description,
         * is skipped.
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

                    // Each step logs its own failure so a bad image element does not abort the
                    // feed. skip ends on the image END_TAG, which the loop's next call then moves
                    // past.
                    if (tag.equals("image")) {
                        try {
                            parser.require(XmlPullParser.START_TAG, _ns, tag);
                        } catch (Exception e) {
                            Logger.error(e);
                        }

                        try {
                            _image = parser.getAttributeValue(_ns, "href");
                        } catch (Exception e) {
                            Logger.error(e);
                        }

                        try {
                            skip(parser);
                        } catch (Exception e) {
                            Logger.error(e);
                        }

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
         * channel, not the item.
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

                // type is read while on the start tag; readAttributeValue then reads url and
                // advances to the END_TAG of an empty enclosure. hash is the decimal String
                // hashCode of url, so "a" gives "97".
                if (tag.equals("enclosure")) {
                    parser.require(XmlPullParser.START_TAG, _ns, tag);
                    type = parser.getAttributeValue(_ns, "type");
                    url = readAttributeValue(parser, "url");
                    hash = String.valueOf(url.hashCode());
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

        /**
         * Must start on a START_TAG; for <a><b/></a> starting at a, depth goes 1, 2, 1, 0 and the
         * parser ends on </a>.
         */
        private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
            if (parser.getEventType() != XmlPullParser.START_TAG) throw new IllegalStateException();

            int depth = 1;
            while (depth != 0) switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    --depth;
                    break;
                case XmlPullParser.START_TAG:
                    ++depth;
                    break;
            }
        }

        /**
         * Checks the start tag, reads its text, then checks that the parser ends on the same
         * element's END_TAG.
         */
        public String readText(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, _ns, tag);
            String result = safeReadText(parser);
            parser.require(XmlPullParser.END_TAG, _ns, tag);
            return result;
        }

        /**
         * Reads an attribute of the current start tag, then moves to the next tag unless the
         * parser is already on an END_TAG.
         */
        public String readAttributeValue(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
            String result = parser.getAttributeValue(_ns, name);

            if (parser.getEventType() != XmlPullParser.END_TAG) parser.nextTag();

            return result;
        }

        /**
         * nextText already leaves the parser on the END_TAG, so the nextTag call only runs if it
         * does not.
         */
        public String safeReadText(XmlPullParser parser) throws IOException, XmlPullParserException {
            String result = parser.nextText();

            if (parser.getEventType() != XmlPullParser.END_TAG) parser.nextTag();

            return result;
        }
    }

}
