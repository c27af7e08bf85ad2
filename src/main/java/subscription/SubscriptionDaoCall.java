/*
 * A Function1 that runs one write for SubscriptionDaoImpl on the SqliteConnection it is given. It
 * picks insert, update or delete by its operation code and returns the chosen adapter's result
 * unchanged.
 */
package subscription;

import app.sqlite.SqliteConnection;

import kotlin.jvm.functions.Function1;

public final class SubscriptionDaoCall implements Function1 {

    // 0 = 插入, 1 = 更新, 其他 = 删除
    public final int operation;
    /**
     * The DAO whose adapters perform the write. The entity below is passed to whichever adapter
     * the operation code selects.
     */
    public final SubscriptionDaoImpl dao;
    public final SubscriptionDb entity;


    public SubscriptionDaoCall(SubscriptionDaoImpl subscriptionDaoImpl, SubscriptionDb subscriptionDB, int operation) {
        this.operation = operation;
        this.dao = subscriptionDaoImpl;
        this.entity = subscriptionDB;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a SqliteConnection; any other type makes the cast throw
        // ClassCastException.
        SqliteConnection _connection = (SqliteConnection) obj;
        switch (this.operation) {
            case 0:
                return this.dao.insertAdapter.insertAndReturnId(_connection, this.entity);
            case 1:
                return this.dao.updateAdapter.handle(_connection, this.entity);
            // Any code other than 0 or 1 deletes. SubscriptionDaoImpl passes 2 for delete.
            default:
                return this.dao.deleteAdapter.handle(_connection, this.entity);
        }
    }
}
