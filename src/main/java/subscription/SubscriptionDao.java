/*
 * Contract for stored SubscriptionDb records: a Flow of all of them, lookups by vod id, and
 * insert, update and delete.
 */
package subscription;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface SubscriptionDao {

    Flow<List<SubscriptionDb>> getAll();

    SubscriptionDb getSubscription(String vodId);

    public long insert(SubscriptionDb subscriptionDB);

    public int update(SubscriptionDb subscriptionDB);

    public int delete(SubscriptionDb subscriptionDB);

    public boolean isSubscription(String vodId);

}
