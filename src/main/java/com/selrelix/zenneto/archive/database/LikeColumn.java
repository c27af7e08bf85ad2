/*
 * Column names of the like table, shared by Like's queries, inserts and deletes.
 */
package com.selrelix.zenneto.archive.database;

public interface LikeColumn {
    public static final String ID = "_id";
    
    public static final String VOD_ID = "VOD_ID";

    public static final String LIKED = "LIKED";
}
