/*
 * Rebuilds each EpisodeListItem from a Parcel through its Parcel constructor.
 */
package com.selrelix.zenneto.data;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads EpisodeListItem back from a Parcel. */
public class EpisodeListItemCreator implements Parcelable.Creator<EpisodeListItem> {

    @Override
    public EpisodeListItem createFromParcel(Parcel parcel) {
        return new EpisodeListItem(parcel);
    }

    @Override
    public EpisodeListItem[] newArray(int size) {
        // Every slot starts null until the caller fills it.
        return new EpisodeListItem[size];
    }
}
