/*
 * Feeds small VAST XML snippets to the static createFromXmlPullParser factories and checks the
 * objects they build. The helper at places an Android pull parser on the snippet's root start tag,
 * which is where each factory begins reading. One snippet is a MediaFiles block with an unknown
 * element that hides a nested MediaFile. The others are a Tracking element with no offset
 * attribute and a CompanionAds block.
 */
package com.naver.ads.internal.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Xml;
import ads.DeliveryMode;
import ads.TrackingEvent;
import java.io.StringReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** The VAST element parsers read a Linear's media files and tracking events as the player gets them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VastMediaFilesParseTest {

    private static XmlPullParser at(String xml) throws Exception {
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setInput(new StringReader(xml));
        // A new parser sits on START_DOCUMENT; nextTag moves it onto the root element's start tag.
        xpp.nextTag();
        return xpp;
    }

    @Test
    public void mediaFilesAreParsedSkippingUnknownElements() throws Exception {
        MediaFilesImpl files = MediaFilesImpl.createFromXmlPullParser(at(
                "<MediaFiles>"
                        + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\" bitrate=\"800\">"
                        + "<![CDATA[ https://ads.example/v/640.mp4 ]]></MediaFile>"
                        + "<Unknown><MediaFile type=\"x\" width=\"1\" height=\"1\">nested</MediaFile></Unknown>"
                        + "<MediaFile delivery=\"streaming\" type=\"application/x-mpegURL\" width=\"1280\" height=\"720\">"
                        + "https://ads.example/v/hls.m3u8</MediaFile>"
                        + "<ClosedCaptionFiles><ClosedCaptionFile type=\"text/vtt\" language=\"ko\">https://ads.example/cc.vtt</ClosedCaptionFile></ClosedCaptionFiles>"
                        + "</MediaFiles>"));

        // Two, not three: the MediaFile nested inside Unknown is skipped together with its parent
        // element.
        assertEquals(2, files.getMediaFile().size());
        MediaFileImpl first = files.getMediaFile().get(0);
        assertEquals(DeliveryMode.PROGRESSIVE, first.getDelivery());
        assertEquals(640, first.getWidth());
        assertEquals(800, first.getBitrate());
        // The CDATA text has spaces around the URL, so this also checks that the URI is trimmed.
        assertEquals("https://ads.example/v/640.mp4", first.getUri());
        MediaFileImpl second = files.getMediaFile().get(1);
        assertEquals(DeliveryMode.STREAMING, second.getDelivery());
        // The second MediaFile has no bitrate attribute and reads as -1.
        assertEquals(-1, second.getBitrate());
        // No Mezzanine element is present, so it stays null.
        assertNull(files.getMezzanine());
        assertEquals("ko", files.getClosedCaptionFiles().get(0).getLanguage());
        assertEquals("https://ads.example/cc.vtt", files.getClosedCaptionFiles().get(0).getUri());
    }

    @Test
    public void quartileTrackingWithoutOffsetGetsItsPosition() throws Exception {
        TrackingImpl tracking = TrackingImpl.createFromXmlPullParser(
                at("<Tracking event=\"firstQuartile\">https://ads.example/t/q1</Tracking>"));
        assertEquals(TrackingEvent.FIRST_QUARTILE, tracking.getEvent());
        // With no offset attribute, a firstQuartile event gets the offset 25%.
        assertEquals("25%", tracking.getOffset());
        assertEquals("https://ads.example/t/q1", tracking.getUrl());
    }

    @Test
    public void companionsOfACompanionAdsBlockAreParsed() throws Exception {
        CompanionAds companionAds = CompanionAds.createFromXmlPullParser(at(
                "<CompanionAds><Companion width=\"300\" height=\"250\">"
                        + "<HTMLResource>https://ads.example/c.html</HTMLResource></Companion></CompanionAds>"));
        // One Companion element gives one companion, with its width attribute read as an int.
        assertEquals(1, companionAds.getCompanions().size());
        assertEquals(300, companionAds.getCompanions().get(0).getWidth());
    }
}
