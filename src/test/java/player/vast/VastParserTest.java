/*
 * Parses an indented VAST 3.0 response with VastParser and walks the resulting SimpleVastModel
 * down to the first creative's Linear. It checks that the media file and tracking URLs, which sit
 * on their own lines, come back without the surrounding newlines and spaces.
 */
package player.vast;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import kr.co.raltalin.library.player.ads.SimpleVastModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** VastParser reads the addresses of an indented ad response without the indentation around them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VastParserTest {

    /**
     * The Impression, Tracking and MediaFile elements put their URL on a separate line with a
     * newline and indentation on either side; the parser must strip this text-node whitespace.
     */
    private static final String INDENTED = "<VAST version=\"3.0\">\n"
            + "  <Ad id=\"a1\">\n"
            + "    <InLine>\n"
            + "      <AdSystem>sys</AdSystem>\n"
            + "      <Impression>\n        https://ads.example/imp\n      </Impression>\n"
            + "      <Creatives>\n"
            + "        <Creative>\n"
            + "          <Linear>\n"
            + "            <Duration>00:00:10</Duration>\n"
            + "            <TrackingEvents>\n"
            + "              <Tracking event=\"start\">\n                https://ads.example/track?event=start\n              </Tracking>\n"
            + "            </TrackingEvents>\n"
            + "            <MediaFiles>\n"
            + "              <MediaFile delivery=\"progressive\" type=\"audio/mp3\" width=\"0\" height=\"0\">\n"
            + "                https://ads.example/a.mp3\n"
            + "              </MediaFile>\n"
            + "            </MediaFiles>\n"
            + "          </Linear>\n"
            + "        </Creative>\n"
            + "      </Creatives>\n"
            + "    </InLine>\n"
            + "  </Ad>\n"
            + "</VAST>\n";

    @Test
    public void addressesOnTheirOwnLinesAreStoredWithoutWhitespace() throws Exception {
        // The path goes through the first Ad, its InLine, and the first Creative's Linear; each
        // list index assumes the single element in this response.
        SimpleVastModel.Linear linear = new VastParser().parseVAST(INDENTED)
                .getAd().get(0).getInLine().getCreatives().getCreative().get(0).getLinear();
        // The media file's attributes are ignored here; only its text value is checked.
        assertEquals("https://ads.example/a.mp3", linear.getMediaFiles().getMediaFile().get(0).getValue());
        // The tracking event's start attribute is not asserted; only its trimmed URL, query string
        // included, is compared.
        assertEquals("https://ads.example/track?event=start",
                linear.getTrackingEvents().getTrackingEvents().get(0).getValue());
    }
}
