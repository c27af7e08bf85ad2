/*
 * Fetches a URL on a worker thread, hands the HTTP response stream to the subclass's parse, and
 * delivers the result on the main thread. run keeps the outcome in _items, which is null after a
 * non-200 status, a null stream or any exception. reportResult then posts listener.result(_items)
 * through a Handler bound to the main looper. Subclasses also use the static close, flush and skip
 * helpers.
 */
package com.selrelix.zenneto.archive.parser;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// URL 응답을 받아 파싱하고 결과를 메인 스레드의 리스너로 전달하는 스레드
public abstract class ArchiveParser<T> extends Thread {
    protected Handler _mainHandler;
    protected IParserListener<T> _listener;
    protected String _url;
    protected T _items;

    public ArchiveParser(String url, IParserListener<T> listener) {
        initialize(url, listener);
    }

    /**
     * The Handler is bound to the main looper, so it can be created on any thread and the
     * runnables posted to it run on the UI thread.
     */
    protected void initialize(String url, IParserListener<T> listener) {
        _url = url;
        _listener = listener;
        _mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Closes each target in turn; the first failure, including a null element, is logged and ends
     * the loop, so later targets are not closed.
     */
    protected static void close(Closeable... targets) {
        if (targets != null) try {
            for (Closeable target : targets) target.close();
        } catch (Exception ignore) {
            Logger.error(ignore);
        }
    }

    protected static void flush(Flushable... targets) {
        if (targets != null) try {
            for (Flushable target : targets) target.flush();
        } catch (Exception ignore) {
            Logger.error(ignore);
        }
    }

    /**
     * Must start on a START_TAG and counts nesting depth until the matching END_TAG; for
     * <a><b/></a> starting at a, depth goes 1, 2, 1, 0 and the parser ends on </a>.
     */
    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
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

    private void reportResult() {
        reportResult(_listener);
    }

    /**
     * With no listener, pending posts on this handler are dropped instead of delivering; otherwise
     * _items is read when the runnable runs, not when it is posted.
     */
    protected void reportResult(IParserListener listener) {
        if (listener == null) _mainHandler.removeCallbacksAndMessages(null);
        else _mainHandler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                listener.result(_items);
            }
        });
    }

    protected abstract T parse(InputStream is);

    /**
     * The early returns still pass through finally, so the stream is closed and the connection
     * disconnected on every path before the final report.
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
}
