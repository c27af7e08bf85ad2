package com.selrelix.zenneto.archive.presentation;

import com.selrelix.zenneto.utils.NetworkCallback;
import com.selrelix.zenneto.utils.XmlNode;

import org.xml.sax.SAXException;

/** The answer to ArchiveAt_new's channel like request goes to callbackLikeEnd, which shows the count and the icon. */
public class LikeCallback implements NetworkCallback {
    public final ArchiveAt_new activity;

    public LikeCallback(ArchiveAt_new activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkCallback(int statusCode, String content, Exception exception) {
        if (content == null) {
            return;
        }
        try {
            activity.callbackLikeEnd(new XmlNode(content));
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
}
