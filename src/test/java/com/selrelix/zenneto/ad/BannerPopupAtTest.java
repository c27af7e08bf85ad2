/*
 * Starts the banner popup activity under Robolectric with a BannerPopupData extra, then drives it
 * by clicking its views. The detail button must start a view intent for the banner's link, the
 * check must store today's date in secure preferences, and close must finish the activity. A
 * second test hands it data built from a map that lacks the image and link keys, and expects the
 * popup to finish during setup.
 */
package com.selrelix.zenneto.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.playlist.SecurePreferences;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.data.BannerPopupData;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older main screen's banner popup, started with the intent that ZennetoAt.showBannerPopup builds. */
@RunWith(RobolectricTestRunner.class)
public class BannerPopupAtTest {
    @Rule public final StartedApp.End end = new StartedApp.End();
    @Test
    public void bannerShowsItsOfferOpensItsLinkKeepsDontShowTodayAndCloses() {
        BannerPopupData banner = new BannerPopupData();
        // All three image fields get the same address, so the popup finds an image whichever of
        // them it reads.
        banner.popup_img_url_android = banner.popup_img_url_ios = banner.popup_img_file_path = "https://img.radio.example/banner/12.png";
        banner.popup_link_url = "https://event.radio.example/12";
        // With the one-day check type, the test expects the check click below to store today's
        // date.
        banner.popup_check_type = BannerPopupAt.TYPE_CHECK_ONEDAY;
        banner.popup_check_msg = "오늘 하루 보지 않기";
        banner.popup_id = "12";
        banner.service_yn = "y";
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BannerPopupAt.class)
                .putExtra(BannerPopupAt.KEY_INTRO_POPUP_DATA, banner).putExtra("KEY_TRANSITION_SLIDE", true);
        BannerPopupAt popup = Robolectric.buildActivity(BannerPopupAt.class, intent).setup().get();
        ScreenCheck.check(popup);

        assertEquals("오늘 하루 보지 않기", ((TextView) popup.findViewById(R.id.text_check)).getText().toString());
        popup.findViewById(R.id.btn_detail).performClick();
        // Robolectric records the activities the popup starts instead of launching them; this
        // takes the next recorded one, here the view intent for the link.
        Intent link = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://event.radio.example/12", link.getDataString());

        popup.findViewById(R.id.check).performClick();
        String today = BannerPopupAt.getToday();
        // The date is kept as an int, so the string from getToday is parsed before comparing.
        assertEquals(Integer.parseInt(today), SecurePreferences.getIntValue("KEY_POPUP_DONT_SHOW_DATE", popup));
        popup.findViewById(R.id.close).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void bannerFromAPushMapMissingAKeyClosesAtOnce() {
        BannerPopupData banner = new BannerPopupData(java.util.Map.of("popup_id", "12", "service_yn", "y"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BannerPopupAt.class)
                .putExtra(BannerPopupAt.KEY_INTRO_POPUP_DATA, banner);
        assertTrue(Robolectric.buildActivity(BannerPopupAt.class, intent).setup().get().isFinishing());
    }
}
