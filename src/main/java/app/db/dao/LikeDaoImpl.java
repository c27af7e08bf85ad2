/*
 * Implements LikeDao by handing each call to DbPerformer.performBlocking with the shared
 * RoomDatabase and a small function object. Entity writes go through TransactionBlock, which
 * reaches back into this DAO's three adapters. Id-based calls go through DbOperation with codes 0
 * to 2. Read calls pass the flags true, false and write calls pass false, true.
 */
package app.db.dao;

import db.LikeDB;
import androidx.room.RoomDatabase;

import database.DbPerformer;

import java.util.Collections;
import java.util.List;

public final class LikeDaoImpl implements LikeDao {
    public final InsertionAdapter insertionAdapter;
    public final DeletionOrUpdateAdapter deleteAdapter;
    public final DeletionOrUpdateAdapter updateAdapter;
    public final RoomDatabase __db;

    /**
     * No type converters are needed, so this returns an empty list.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public LikeDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Codes 0, 0 and 1 select the LikeDB insert, delete-by-sequence and update layouts in
        // their adapters.
        insertionAdapter = new InsertionAdapter(0);
        deleteAdapter = new DeletionOrUpdateAdapter(0);
        updateAdapter = new DeletionOrUpdateAdapter(1);
    }

    @Override
    public List<LikeDB> getAll() {
        return (List)DbPerformer.performBlocking(this.__db, true, false, new QueryDispatcher(0));
    }

    @Override
    public void insert(LikeDB likeDb) {
        // Kind 2 reaches the default insert branch of TransactionBlock.
        TransactionBlock block = new TransactionBlock(this, likeDb, 2);
        DbPerformer.performBlocking(this.__db, false, true, block);
    }

    @Override
    public void update(LikeDB likeDb) {
        TransactionBlock block = new TransactionBlock(this, likeDb, 1);
        DbPerformer.performBlocking(this.__db, false, true, block);
    }

    @Override
    public int delete(LikeDB likeDb) {
        TransactionBlock block = new TransactionBlock(this, likeDb, 0);
        // The value TransactionBlock returns for kind 0 is unboxed here, so a null result would
        // throw NullPointerException.
        return ((Integer)DbPerformer.performBlocking(this.__db, false, true, block)).intValue();
    }

    @Override
    public void deleteLike(String id) {
        DbOperation operation = new DbOperation(id, 0);
        DbPerformer.performBlocking(this.__db, false, true, operation);
    }

    @Override
    public boolean isLike(String id) {
        DbOperation operation = new DbOperation(id, 1);
        // The boxed Boolean is unboxed, so the operation must return a non-null value.
        return ((Boolean)DbPerformer.performBlocking(this.__db, true, false, operation)).booleanValue();
    }

    @Override
    public LikeDB getLike(String id) {
        DbOperation operation = new DbOperation(id, 2);
        return (LikeDB)DbPerformer.performBlocking(this.__db, true, false, operation);
    }
}
