package com.selrelix.zenneto.archive.presentation;

import com.selrelix.zenneto.utils.NetworkCallback;
import com.selrelix.zenneto.utils.XmlNode;

import org.xml.sax.SAXException;

/** The answer to the player page's episode list request goes to the pager's callbackEPList, which fills the list. */
public class EpisodeListCallback implements NetworkCallback {
    public final ArchivePlayerAt.PlayerPagerAdapter target;

    public EpisodeListCallback(ArchivePlayerAt.PlayerPagerAdapter target) {
        this.target = target;
    }

    @Override
    public void onNetworkCallback(int statusCode, String content, Exception exception) {
        if (content == null) {
            return;
        }
        try {
            target.callbackEPList(new XmlNode(content));
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
}
