/*
 * Sets an episode id and the favorite and download counts on a PodCastEpisodeItemModel, writes it
 * to a Parcel, rewinds it and reads it back through CREATOR, checking that all three values
 * survive.
 */
package com.selrelix.zenneto.models.podcast;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An episode handed between screens reads back what was written. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PodCastEpisodeItemModelParcelTest {
    @Test
    public void episodeCountsSurviveTheParcel() {
        PodCastEpisodeItemModel model = new PodCastEpisodeItemModel();
        model.setEpisodeId("E1");
        model.setFavorite_cnt(7);
        model.setDown_cnt(3);

        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // The read starts at the position where writing began.
        parcel.setDataPosition(0);
        PodCastEpisodeItemModel read = PodCastEpisodeItemModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("E1", read.getEpisodeId());
        assertEquals(7, read.getFavorite_cnt());
        assertEquals(3, read.getDown_cnt());
    }
}
