package subscription;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface SubscriptionDao {

    Flow<List<SubscriptionDB>> getAll();

    SubscriptionDB getSubscription(String vodId);

    /**
     * Returns the row id from the insert adapter.
     */
    public long insert(SubscriptionDB subscriptionDB);

    public int update(SubscriptionDB subscriptionDB);

    /**
     * Returns the Integer produced by the delete adapter.
     */
    public int delete(SubscriptionDB subscriptionDB);

    public boolean isSubscription(String vodId);

}
