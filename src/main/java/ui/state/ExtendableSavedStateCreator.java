/*
 * Parcelable creator that rebuilds ExtendableSavedState objects from a Parcel, with or without a
 * class loader, and allocates typed arrays of them.
 */
package ui.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.stateful.ExtendableSavedState;

public final class ExtendableSavedStateCreator implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {

  @Override
  public ExtendableSavedState[] newArray(int size) {
      return new ExtendableSavedState[size];
  }

  @Override
  public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
      // Both create methods pass null as the third constructor argument.
      return new ExtendableSavedState(in, loader, null);
  }

  @Override
  public ExtendableSavedState createFromParcel(Parcel in) {
      // With no loader given, null is passed in its place.
      return new ExtendableSavedState(in, null, null);
  }

}
