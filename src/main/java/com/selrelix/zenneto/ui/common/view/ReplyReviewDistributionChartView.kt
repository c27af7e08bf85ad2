/*
 * Inflates the score layout into itself and draws each row as a bar scaled from its left edge,
 * with a percentage label beside it. setGauge maps a row index from 0 to 4 to that row's bar and
 * label; any other index changes nothing.
 */
package com.selrelix.zenneto.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.ItemPodcastReviewDistributionBinding

/** The five bars of a podcast's review scores: setGauge fills row index (0 for the first row) to percent. */
class ReplyReviewDistributionChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: ItemPodcastReviewDistributionBinding =
        ItemPodcastReviewDistributionBinding.inflate(LayoutInflater.from(context), this, true)

    fun setGauge(index: Int, percent: Int) {
        val row = when (index) {
            0 -> binding.itemPodcastDetailReplyReviewDistribution1Bar to binding.itemPodcastDetailReplyReviewDistribution1Point
            1 -> binding.itemPodcastDetailReplyReviewDistribution2Bar to binding.itemPodcastDetailReplyReviewDistribution2Point
            2 -> binding.itemPodcastDetailReplyReviewDistribution3Bar to binding.itemPodcastDetailReplyReviewDistribution3Point
            3 -> binding.itemPodcastDetailReplyReviewDistribution4Bar to binding.itemPodcastDetailReplyReviewDistribution4Point
            4 -> binding.itemPodcastDetailReplyReviewDistribution5Bar to binding.itemPodcastDetailReplyReviewDistribution5Point
            else -> return
        }
        // Input is clamped, so 150 draws a full bar labelled "100%" and -5 an empty one labelled
        // "0%"; 40 scales the bar to 0.4 of its width.
        val value = percent.coerceIn(0, 100)
        // A pivot of 0 keeps the bar's left edge fixed instead of shrinking it toward its centre.
        row.first.pivotX = 0f
        row.first.scaleX = value / 100f
        row.second.text = "$value%"
    }
}
