/*
 * Wraps the subscription database, looking rows up by vodId. The database may be null: then
 * isUserSubscribed answers false and both changes do nothing. getPodCastRepository builds the
 * repository from the database instance for a context.
 */
package app.podcast.playback

import android.content.Context
import com.selrelix.zenneto.ui.menu.mygorealra.room.subscription.SubscriptionDatabase
import subscription.SubscriptionDb

/**
 * The episodes the user subscribed to, kept in the local subscription database.
 */
class PodCastRepository(private val database: SubscriptionDatabase?) {

    fun isUserSubscribed(vodId: String): Boolean = database?.subscriptionDB()?.isSubscription(vodId) == true

    fun subscribePodCast(vodId: String) {
        database?.subscriptionDB()?.insert(SubscriptionDb(vod_id = vodId))
    }

    fun unsubscribePodCast(vodId: String) {
        val dao = database?.subscriptionDB() ?: return
        // Deleting needs the stored row, so an id with no subscription is left alone.
        dao.getSubscription(vodId)?.let { dao.delete(it) }
    }
}

fun getPodCastRepository(context: Context): PodCastRepository =
    PodCastRepository(SubscriptionDatabase.getInstance(context))
