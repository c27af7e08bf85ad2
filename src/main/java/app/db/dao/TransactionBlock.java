/*
 * Wraps one LikeDB write as a function over a connection so LikeDaoImpl can pass it to
 * DbPerformer.performBlocking. It holds the owning DAO to reuse that DAO's adapters.
 */
package app.db.dao;

import db.LikeDB;
import app.sqlite.SqliteConnection;

import kotlin.jvm.functions.Function1;

// Runs one write on the connection: kind 0 deletes, 1 updates, anything else inserts the entity.
public final class TransactionBlock implements Function1 {
    public final LikeDB entity;
    public final int kind;
    public final LikeDaoImpl owner;

    public TransactionBlock(LikeDaoImpl owner, LikeDB entity, int n) {
        this.kind = n;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object obj) {
        int n = kind;
        SqliteConnection sQLiteConnection = (SqliteConnection) obj;

        switch (n) {
            case 0:
                // Only the delete branch returns the adapter's result, which LikeDaoImpl.delete
                // unboxes as an Integer. Insert and update return null.
                return owner.deleteAdapter.handle(sQLiteConnection, entity);
            case 1:
                owner.updateAdapter.handle(sQLiteConnection, entity);
                return null;
            default:
                owner.insertionAdapter.insert(sQLiteConnection, entity);
                return null;
        }
    }
}
