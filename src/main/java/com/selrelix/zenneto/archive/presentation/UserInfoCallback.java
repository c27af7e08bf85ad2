package com.selrelix.zenneto.archive.presentation;

import com.selrelix.zenneto.utils.NetworkCallback;
import com.selrelix.zenneto.utils.XmlNode;

import org.xml.sax.SAXException;

/** The answer to ArchiveAt_new's request for the listener's nickname goes to callbackGetUserNick, as its other answers go to theirs. */
public class UserInfoCallback implements NetworkCallback {
    public final ArchiveAt_new activity;

    public UserInfoCallback(ArchiveAt_new activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkCallback(int statusCode, String content, Exception exception) {
        if (content == null) {
            return;
        }
        try {
            activity.callbackGetUserNick(new XmlNode(content));
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
}
