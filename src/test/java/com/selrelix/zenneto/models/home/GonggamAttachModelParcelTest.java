/*
 * Writes a GonggamAttachModel with a type and a null attachment into a Parcel, rewinds it, and
 * reads it back through CREATOR, checking that the type survives and the null comes back as null.
 */
package com.selrelix.zenneto.models.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A gonggam attachment handed between screens reads back what was written. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GonggamAttachModelParcelTest {
    @Test
    public void attachmentWithoutEmoticonSurvivesTheParcel() {
        // The null second argument is the empty emoticon case the test name refers to.
        GonggamAttachModel model = new GonggamAttachModel("text", null);

        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // The read starts at the position where writing began.
        parcel.setDataPosition(0);
        GonggamAttachModel read = GonggamAttachModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("text", read.getType());
        assertNull(read.getGonggam());
    }
}
