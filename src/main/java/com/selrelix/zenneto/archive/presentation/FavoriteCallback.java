package com.selrelix.zenneto.archive.presentation;

import com.selrelix.zenneto.utils.NetworkCallback;
import com.selrelix.zenneto.utils.XmlNode;

import org.xml.sax.SAXException;

/** The answer to ArchivePlayerAt's bookmark (favorite) request goes to callbackLinkEnd, which toggles the stored bookmark. */
public class FavoriteCallback implements NetworkCallback {
    public final ArchivePlayerAt activity;

    public FavoriteCallback(ArchivePlayerAt activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkCallback(int statusCode, String content, Exception exception) {
        if (content == null) {
            return;
        }
        try {
            activity.callbackLinkEnd(new XmlNode(content));
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
}
