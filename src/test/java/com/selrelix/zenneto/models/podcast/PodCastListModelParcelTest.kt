package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A program list handed between screens reads back what was written, nested program infos included. */
@RunWith(RobolectricTestRunner::class)
class PodCastListModelParcelTest {
    @Test
    fun programListSurvivesTheParcel() {
        val first = PodCastItemModel(vodId = "V1", title = "Morning").apply {
            infos = arrayListOf(PodCastProgramInfoModel(title = "Host", dsc = "Weekdays"))
        }
        val model = PodCastListModel(2, arrayListOf(first, PodCastItemModel(vodId = "V2", title = "Night")))

        val parcel = Parcel.obtain()
        model.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = PodCastListModel.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(2, read.count)
        assertEquals(listOf("V1" to "Morning", "V2" to "Night"), read.list!!.map { it.vodId to it.title })
        assertEquals(listOf("Host"), read.list!![0].infos!!.map { it.title })
        assertEquals(emptyList<PodCastProgramInfoModel>(), read.list!![1].infos)
    }
}
