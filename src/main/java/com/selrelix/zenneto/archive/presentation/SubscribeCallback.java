/*
 * Parses the subscribe answer as XML and gives it to ArchivePlayerAt.callbackRssEnd.
 */
package com.selrelix.zenneto.archive.presentation;

import com.selrelix.zenneto.utils.NetworkCallback;
import com.selrelix.zenneto.utils.XmlNode;

import org.xml.sax.SAXException;

/** The answer to ArchivePlayerAt's subscribe request goes to callbackRssEnd, which shows the subscription. */
public class SubscribeCallback implements NetworkCallback {
    public final ArchivePlayerAt target;

    public SubscribeCallback(ArchivePlayerAt target) {
        this.target = target;
    }

    @Override
    public void onNetworkCallback(int statusCode, String content, Exception exception) {
        // With no content there is nothing to parse, and the status code and exception are
        // ignored.
        if (content == null) {
            return;
        }
        try {
            target.callbackRssEnd(new XmlNode(content));
        } catch (SAXException e) {
            // An answer that doesn't parse is only printed, and callbackRssEnd is not called.
            e.printStackTrace();
        }
    }
}
