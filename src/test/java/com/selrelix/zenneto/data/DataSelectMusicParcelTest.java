/*
 * Writes a song built from a metadata map into a Parcel and reads it back through CREATOR,
 * checking that the thumbnail and link come back.
 */
package com.selrelix.zenneto.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A selected song handed through an intent or saved state reads back what was written. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataSelectMusicParcelTest {
    @Test
    public void songKeepsItsThumbnailThroughTheParcel() {
        HashMap<String, Object> meta = new HashMap<>();
        meta.put("songTitle", "Spring Day");
        meta.put("albumImg", "https://img.radio.example/album/7.jpg");
        meta.put("kakaoLink", "https://music.example/7");

        Parcel parcel = Parcel.obtain();
        new DataSelectMusic(meta).writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding to 0 lets createFromParcel read from
        // the first field.
        parcel.setDataPosition(0);
        DataSelectMusic read = DataSelectMusic.CREATOR.createFromParcel(parcel);
        // The parcel is returned to the pool only after the song has been read from it.
        parcel.recycle();

        assertEquals("https://img.radio.example/album/7.jpg", read.getThumbnailUrl());
        assertEquals("https://music.example/7", read.getLinkUrl());
    }
}
