/*
 * Implements SubscriptionDao on a RoomDatabase by packaging each operation as a callable object
 * and running it through DbPerformer.performBlocking. Writes go through SubscriptionDaoCall, which
 * picks one of the three adapters held here. Reads use DbOperation or QueryDispatcher objects, and
 * getAll wraps a blocking read in a Room flow tied to the SubscriptionDB table.
 */
package subscription;

import app.db.dao.DbOperation;
import app.db.dao.DeletionOrUpdateAdapter;
import app.db.dao.InsertionAdapter;
import app.db.dao.QueryDispatcher;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import database.DbPerformer;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class SubscriptionDaoImpl implements SubscriptionDao {
    public final RoomDatabase database;
    /**
     * SubscriptionDaoCall reads these three adapters directly, choosing one by its operation code.
     * They are built once per DAO instance in the constructor.
     */
    public final InsertionAdapter insertAdapter;
    public final DeletionOrUpdateAdapter deleteAdapter;
    public final DeletionOrUpdateAdapter updateAdapter;

    public SubscriptionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertionAdapter(2);
        this.deleteAdapter = new DeletionOrUpdateAdapter(4);
        this.updateAdapter = new DeletionOrUpdateAdapter(5);
    }

    /**
     * An empty list: this DAO declares no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int delete(final SubscriptionDb subscriptionDB) {
        // Code 2 reaches the default branch of SubscriptionDaoCall.invoke, which deletes.
        SubscriptionDaoCall call = new SubscriptionDaoCall(this, subscriptionDB, 2);
        // Writes pass false, true to performBlocking, while reads pass true, false. The result is
        // unboxed, so a null result would throw NullPointerException.
        return (Integer) DbPerformer.performBlocking(this.database, false, true, call);
    }

    @Override
    public Flow<List<SubscriptionDb>> getAll() {
        String tableName = "SubscriptionDB";
        QueryDispatcher wrapper = new QueryDispatcher(4);
        // createFlow watches only the SubscriptionDB table and reruns the lambda when that table
        // changes, so the flow emits a fresh list after each write.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{tableName},
                () -> (List<SubscriptionDb>) DbPerformer.performBlocking(this.database, true, false, wrapper));
    }

    @Override
    public SubscriptionDb getSubscription(String vodId) {
        // Same pattern as isSubscription: a DbOperation built from the vod id and a code. The two
        // methods differ only in that code and in the result type.
        DbOperation operation = new DbOperation(vodId, 7);
        // The result is cast without a check, so the operation must produce a SubscriptionDb or
        // null.
        return (SubscriptionDb) DbPerformer.performBlocking(this.database, true, false, operation);
    }

    @Override
    public long insert(final SubscriptionDb subscriptionDB) {
        SubscriptionDaoCall call = new SubscriptionDaoCall(this, subscriptionDB, 0);
        // The adapter's insertAndReturnId result is cast to Long and unboxed; a null result would
        // throw NullPointerException.
        return (Long) DbPerformer.performBlocking(this.database, false, true, call);
    }

    @Override
    public boolean isSubscription(String vodId) {
        DbOperation operation = new DbOperation(vodId, 6);
        // The result is cast to Boolean and unboxed, so performBlocking must return a non-null
        // Boolean here.
        return (Boolean) DbPerformer.performBlocking(this.database, true, false, operation);
    }

    @Override
    public int update(final SubscriptionDb subscriptionDB) {
        SubscriptionDaoCall call = new SubscriptionDaoCall(this, subscriptionDB, 1);
        return (Integer) DbPerformer.performBlocking(this.database, false, true, call);
    }
}
