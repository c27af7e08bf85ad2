/*
 * Builds a PodCastListModel of two programs, the first with one PodCastProgramInfoModel and the
 * second with none set. It writes the list to a Parcel, rewinds it and reads it back through
 * CREATOR. The checks cover the count, fields of both programs, the nested info's description, and
 * that the program without infos reads back an empty list.
 */
package com.selrelix.zenneto.models.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A program list handed between screens reads back what was written, nested program infos included. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PodCastListModelParcelTest {
    @Test
    public void programListSurvivesTheParcel() {
        PodCastItemModel first = program("V1", "Morning");
        // The second constructor argument is the description that getDsc returns below.
        first.setInfos(new ArrayList<>(List.of(new PodCastProgramInfoModel("Host", "Weekdays", null, null))));
        // The count is passed separately from the list and is checked on its own after the read.
        PodCastListModel model = new PodCastListModel(2, new ArrayList<>(List.of(first, program("V2", "Night"))));

        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PodCastListModel read = PodCastListModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(2, read.getCount());
        assertEquals("V1", read.getList().get(0).getVodId());
        assertEquals("Night", read.getList().get(1).getTitle());
        assertEquals("Weekdays", read.getList().get(0).getInfos().get(0).getDsc());
        // A program whose infos were never set reads back as an empty list, not null.
        assertTrue(read.getList().get(1).getInfos().isEmpty());
    }

    private static PodCastItemModel program(String vodId, String title) {
        PodCastItemModel item = new PodCastItemModel();
        item.setVodId(vodId);
        item.setTitle(title);
        return item;
    }
}
