package subscription;

import app.db.dao.DeletionOrUpdateAdapter;
import app.db.dao.InsertionAdapter;

import app.sqlite.SqliteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Runs one write for SubscriptionDaoImpl on the connection it is given. The operation code chooses
 * the adapter.
 */
public final class SubscriptionDaoCall implements Function1 {

    // 0 = 插入, 1 = 更新, 其他 = 删除
    public final int operation;
    public final SubscriptionDaoImpl dao;
    public final SubscriptionDb entity;


    public SubscriptionDaoCall(SubscriptionDaoImpl subscriptionDaoImpl, SubscriptionDb subscriptionDB, int operation) {
        this.operation = operation;
        this.dao = subscriptionDaoImpl;
        this.entity = subscriptionDB;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.operation;
        SubscriptionDb subscriptionDB = this.entity;
        SubscriptionDaoImpl subscriptionDaoImpl = this.dao;
        // The argument must be a SqliteConnection, or the cast throws.
        SqliteConnection _connection = (SqliteConnection) obj;
        switch (i) {
            case 0:
                InsertionAdapter insertionAdapter = subscriptionDaoImpl.insertAdapter;
                // Boxed Long; insert() casts the result back to Long.
                return insertionAdapter.insertAndReturnId(_connection, subscriptionDB);
            case 1:
                DeletionOrUpdateAdapter deletionOrUpdateAdapter = subscriptionDaoImpl.updateAdapter;
                return deletionOrUpdateAdapter.handle(_connection, subscriptionDB);
            // Any code other than 0 or 1 deletes. SubscriptionDaoImpl passes 2.
            default:
                DeletionOrUpdateAdapter deletionOrUpdateAdapter2 = subscriptionDaoImpl.deleteAdapter;
                return deletionOrUpdateAdapter2.handle(_connection, subscriptionDB);
        }
    }
}
