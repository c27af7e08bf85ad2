package com.selrelix.zenneto.repositories

import subscription.SubscriptionDao
import subscription.SubscriptionDb

/** The stored subscriptions, by a program's vod id; without a database every read finds nothing. */
class SubscriptionRepository(private val dao: SubscriptionDao?) {

    fun isSubscribing(vodId: String?): Boolean = vodId != null && dao?.isSubscription(vodId) == true

    fun getSubscription(vodId: String?): SubscriptionDb? = vodId?.let { dao?.getSubscription(it) }

    fun insert(subscription: SubscriptionDb): Long? = dao?.insert(subscription)

    fun delete(subscription: SubscriptionDb): Int? = dao?.delete(subscription)
}
