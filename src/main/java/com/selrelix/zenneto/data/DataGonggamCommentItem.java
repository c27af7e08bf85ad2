package com.selrelix.zenneto.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * One comment: an id and its content.
 */
public class DataGonggamCommentItem implements Parcelable {

	public String id = null;
	public String content = null;
	
	/**
	 * Accepts either a Parcel or a HashMap. Anything else, including null, reaches the HashMap
	 * branch; null then throws on h.get and other types throw a ClassCastException.
	 */
	public DataGonggamCommentItem(Object _obj) {

		if(_obj != null && _obj instanceof Parcel) {

			Parcel in = (Parcel)_obj;

			// The read order id, content must match writeToParcel.
			this.id      = in.readString();
			this.content = in.readString();

		} else {

			HashMap<String, Object> h = (HashMap<String, Object>)_obj;
			
			this.id 		= (String)h.get("id");
			this.content 	= (String)h.get("content");

		}

	}

	public DataGonggamCommentItem() {}

	/**
	 * Describe the kinds of special objects contained in this Parcelable's
	 * marshaled representation.
	 *
	 * @return a bitmask indicating the set of special object types marshaled
	 * by the Parcelable.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Flatten this object in to a Parcel.
	 *
	 * @param dest  The Parcel in which the object should be written.
	 * @param flags Additional flags about how the object should be written.
	 *              May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(content);
	}
	
    public static final Creator<DataGonggamCommentItem> CREATOR = new Creator<DataGonggamCommentItem>() {
        @Override
        public DataGonggamCommentItem createFromParcel(Parcel in) {
            return new DataGonggamCommentItem(in);
        }

        @Override
        public DataGonggamCommentItem[] newArray(int size) {
            return new DataGonggamCommentItem[size];
        }
    };
	
	@Override
	public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append("{");

        sb.append("\"id\":\"").append(id == null ? "" : id).append("\"");
        sb.append(", \"content\":\"").append(content == null ? "" : content).append("\"");

        sb.append('}');

        return sb.toString();
	}

}
