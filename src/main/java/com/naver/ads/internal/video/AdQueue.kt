/*
 * Splits a flat list of ads into a FIFO queue of groups, where each group is either one standalone
 * ad or a run of ads with consecutive sequence numbers. create walks the ads in input order and
 * picks or extends one builder per ad. It then builds every builder into a queue in the same
 * order. size and isEmpty read the group's ad list.
 */
package com.naver.ads.internal.video

import java.util.LinkedList
import java.util.Queue

/**
 * sequence 값에 따라 묶인 광고 큐.
 */
internal sealed class AdQueue() {

    fun size(): Int {
        return getAds().size
    }

    fun isEmpty(): Boolean {
        return getAds().isEmpty()
    }

    abstract fun getAds(): List<AdImpl>

    sealed class AdGroupBuilder {

        abstract fun buildQueue(): AdQueue
    }

    class SingleAdQueue(ad: AdImpl) : AdQueue() {

        private val ads = listOf(ad)

        override fun getAds(): List<AdImpl> {
            return ads
        }

        class SingleAdBuilder(private val ad: AdImpl) : AdGroupBuilder() {

            override fun buildQueue(): AdQueue {
                return SingleAdQueue(ad)
            }
        }
    }

    class MultiAdQueue(private val ads: List<AdImpl>) : AdQueue() {

        override fun getAds(): List<AdImpl> {
            return ads
        }

        class MultiAdBuilder(ad: AdImpl) : AdGroupBuilder() {

            /**
             * Starts with the ad that opened the run, so a built MultiAdQueue holds at least one
             * ad.
             */
            private val ads = mutableListOf(ad)

            /**
             * 광고를 큐에 추가한다.
             *
             * @param ad [AdImpl]
             */
            fun add(ad: AdImpl): MultiAdBuilder {
                ads += ad
                return this
            }

            override fun buildQueue(): AdQueue {
                return MultiAdQueue(ads)
            }
        }
    }

    companion object FACTORY {

        /**
         * sequence 값에 따라 광고를 묶어 [AdQueue] 목록을 생성한다.
         *
         * @param ads [AdImpl] 목록
         * @return 생성된 [AdQueue] 목록
         */
        @JvmStatic
        fun create(ads: List<AdImpl>): Queue<AdQueue> {
            val queueBuilderList = mutableListOf<AdGroupBuilder>()

            ads.forEachIndexed { index, inLine ->
                val sequence = inLine.sequence

                // Ads without a sequence always become a single-ad group.
                if (sequence != null) {
                    // A sequence of 1 or less opens a new multi group. A higher sequence joins the
                    // last group only if the previous ad's sequence is exactly one lower and that
                    // group is multi. Example: sequences 1, 2, 3, null, 2 give Multi(1,2,3),
                    // Single(null), Single(2), because the final 2 follows a null.
                    if (sequence > 1) {
                        val previous = ads.getOrNull(index - 1)
                        val lastQueue = queueBuilderList.lastOrNull()
                        val multiQueue =  lastQueue as? MultiAdQueue.MultiAdBuilder

                        if (previous != null && previous.sequence == sequence - 1 && multiQueue != null) {
                            multiQueue.add(inLine)
                        } else {
                            queueBuilderList.add(SingleAdQueue.SingleAdBuilder(inLine))
                        }
                    } else {
                        queueBuilderList.add(MultiAdQueue.MultiAdBuilder(inLine))
                    }
                } else {
                    queueBuilderList.add(SingleAdQueue.SingleAdBuilder(inLine))
                }
            }

            return LinkedList<AdQueue>(queueBuilderList.map { it.buildQueue() }.toList())
        }
    }
}
