/*
 * Holds one entry with an author id, avatar, content, level, registration date, relative date,
 * comment state and an optional emoticon, built from a Parcel or from a parsed map. The
 * two-argument constructor picks the source. A Parcel is read field by field. A map is read with
 * upper-case keys when isGonggamItem is true and lower-case keys otherwise. Both map formats parse
 * an optional ATTACH JSON string into the emoticon. For every non-Parcel input, relativeDate is
 * then computed against the server date from AppInstance. writeToParcel and the Parcel branch
 * share one field order, which ends with the three emoticon strings.
 */
package com.selrelix.zenneto.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.playlist.NetworkUtil;
import app.playlist.ChannelUtils;
import app.playlist.DateUtils;
import com.selrelix.zenneto.data.AppInstance;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DataGonggamItem implements Parcelable {

	public String uniqNo = null;
	public String avatar = null;
	public String id = null;
	public String content = null;
	public String level = null;
	public String regDate = null;
	public String relativeDate = null;
	/**
	 * No map format sets isCommentShow; it starts false, and only the Parcel branch restores it.
	 */
	public boolean isCommentShow = false;
	public int commentCount = 0;
	/**
	 * Neither map format fills comments; only the Parcel branch reads them back through
	 * DataGonggamCommentItem.CREATOR.
	 */
	public ArrayList<DataGonggamCommentItem> comments = new ArrayList<DataGonggamCommentItem>();

	/**
	 * Taken from the AppInstance singleton at construction; supplies the server date for
	 * relativeDate and is printed by toString.
	 */
	public AppInstance mGData = AppInstance.getInstance();

	/**
	 * Created before the constructor body runs, so the parsers and the Parcel branch can assign
	 * its fields directly.
	 */
	public Emoticon emoticon = new Emoticon();

	public DataGonggamItem(Object _obj) {
		// Defaults to the upper-case key format.
		this(_obj, true);
	}

	public DataGonggamItem(Object _obj, boolean isGonggamItem) {

		// Anything other than a Parcel, null included, takes the map path below.
		if (_obj != null && _obj instanceof Parcel) {

			Parcel in = (Parcel) _obj;

			this.uniqNo = in.readString();
			this.avatar = in.readString();
			this.id = in.readString();
			this.content = in.readString();
			this.level = in.readString();
			this.regDate = in.readString();
			this.relativeDate = in.readString();
			// The boolean travels as an int, 1 meaning true.
			this.isCommentShow = in.readInt() == 1;

			this.commentCount = in.readInt();

			this.comments = new ArrayList<DataGonggamCommentItem>();

			// readTypedList adds into the list it receives, hence the new empty list just above.
			in.readTypedList(this.comments, DataGonggamCommentItem.CREATOR);

			this.emoticon.id = in.readString();
			this.emoticon.title = in.readString();
			this.emoticon.filename = in.readString();

		} else {

			if (_obj != null) {

				if (isGonggamItem) {

					HashMap<String, Object> h = (HashMap<String, Object>) _obj;

					int no = -1;
					// NO is read as a number whether it comes as a number or as text (JsonHelper
					// hands every value over as text); a missing value yields -1, and uniqNo becomes "".
					try { no = Integer.parseInt(String.valueOf(h.get("NO"))); } catch(Exception e) { no = -1; };

					// Example: NO "42" gives "42", while "-5" parses to -5 and also gives "".
					this.uniqNo = no > -1 ? String.valueOf(no) : "";

					this.avatar = (String) h.get("AVATAR");
					this.id = (String) h.get("REG_ID");
					this.content = (String) h.get("CONTENT");
					this.level = (String) h.get("LEVEL");

					// This converted string is what getDateFromDateString later parses to compute
					// relativeDate.
					this.regDate = NetworkUtil.convertRegateString((String) h.get("REG_DATE"));

					// ATTACH is optional. An ATTACH string that is not valid JSON is logged and
					// ignored. Only type "emoticon" with a content object fills the emoticon, and
					// each of id, title and file is copied only if present.
					if(h.containsKey("ATTACH")) {
						String attach = (String)h.get("ATTACH");
						if(ChannelUtils.isNotEmpty(attach)) {

							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(attach);
							} catch (JSONException e) {
								jsonObject = null;
								e.printStackTrace();
							}

							if(jsonObject != null) {
								if(jsonObject.has("type")) {
									try {
										String type = jsonObject.getString("type");

										if(type.equals("emoticon")) {
											if(jsonObject.has("content")) {

												JSONObject content = jsonObject.getJSONObject("content");
												if(content.has("id")) {
													emoticon.id = content.getString("id");
												}

												if(content.has("title")) {
													emoticon.title = content.getString("title");
												}

												if(content.has("file")) {
													emoticon.filename = content.getString("file");
												}
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}

				} else {

					HashMap<String, Object> h = (HashMap<String, Object>) _obj;

					// In this format uniq_no is taken as text directly, with no numeric check.
					this.uniqNo = (String) h.get("uniq_no");
					this.avatar = (String) h.get("avatar");
					this.id = (String) h.get("id");
					this.content = (String) h.get("content");
					this.level = (String) h.get("level");
					this.regDate = (String) h.get("reg_date");

					try {
						// A missing or non-integer cmt_cnt leaves commentCount at 0; the
						// upper-case format never sets it.
						this.commentCount = Integer.parseInt((String) h.get("cmt_cnt"));
					} catch (Exception ignored) {
						this.commentCount = 0;
					}

					// Same ATTACH handling as the upper-case format, except that the file name is
					// read from the filename key.
					if(h.containsKey("ATTACH")) {
						String attach = (String)h.get("ATTACH");
						if(ChannelUtils.isNotEmpty(attach)) {

							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(attach);
							} catch (JSONException e) {
								jsonObject = null;
								e.printStackTrace();
							}

							if(jsonObject != null) {
								if(jsonObject.has("type")) {
									try {
										String type = jsonObject.getString("type");

										if(type.equals("emoticon")) {
											if(jsonObject.has("content")) {

												JSONObject content = jsonObject.getJSONObject("content");
												if(content.has("id")) {
													emoticon.id = content.getString("id");
												}

												if(content.has("title")) {
													emoticon.title = content.getString("title");
												}

												if(content.has("filename")) {
													emoticon.filename = content.getString("filename");
												}
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			}

			try {
				// Runs for every non-Parcel input, a null _obj included; any exception while
				// parsing regDate or building the string leaves relativeDate null.
				this.relativeDate = DateUtils.getRelativeDateStringFromDate(mGData.getServerDate(), DateUtils.getDateFromDateString(this.regDate));
			} catch(Exception e) {
				this.relativeDate = null;
			}
		}

	}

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
		dest.writeString(uniqNo);
		dest.writeString(avatar);
		dest.writeString(id);
		dest.writeString(content);
		dest.writeString(level);
		dest.writeString(regDate);
		dest.writeString(relativeDate);
		dest.writeInt(isCommentShow ? 1 : 0);
		dest.writeInt(commentCount);
		dest.writeTypedList(comments);

		if(emoticon != null) {
			dest.writeString(emoticon.id);
			dest.writeString(emoticon.title);
			dest.writeString(emoticon.filename);
		}
	}

	public static final Creator<DataGonggamItem> CREATOR = new Creator<DataGonggamItem>() {
		@Override
		public DataGonggamItem createFromParcel(Parcel in) {
			return new DataGonggamItem(in);
		}

		@Override
		public DataGonggamItem[] newArray(int size) {
			return new DataGonggamItem[size];
		}
	};

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		sb.append("{");

		sb.append("\"uniqNo\":\"").append(uniqNo == null ? "" : uniqNo).append("\"");
		sb.append(", \"avatar\":\"").append(avatar == null ? "" : avatar).append("\"");
		sb.append(", \"id\":\"").append(id == null ? "" : id).append("\"");
		sb.append(", \"content\":\"").append(content == null ? "" : content).append("\"");
		sb.append(", \"level\":\"").append(level == null ? "" : level).append("\"");
		sb.append(", \"regDate\":\"").append(regDate == null ? "" : regDate).append("\"");
		sb.append(", \"relativeDate\":\"").append(relativeDate == null ? "" : relativeDate).append("\"");
		sb.append(", \"isCommentShow\":").append(isCommentShow);

		sb.append(", \"commentCount\":").append(commentCount);
		sb.append(", \"comments\":").append(comments == null ? "" : comments);

		// Includes the AppInstance singleton through its own toString.
		sb.append(", \"mGData\":").append(mGData == null ? "" : mGData);

		if(emoticon != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("id", emoticon.id);
				jsonObject.put("title", emoticon.title);
				jsonObject.put("filename", emoticon.filename);

				sb.append(", \"emoticon\":");
				sb.append(mGData == null ? "{}" : emoticon.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		sb.append('}');

		return sb.toString();
	}
}
