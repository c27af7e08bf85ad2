package app.download;

import android.content.ContentValues;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("unused")
public interface DownloadTask extends Comparable, Runnable {
	Parcelable getParcelable();
	void setParcelable(Parcelable parcelable);

	boolean isCanceled();
	void setCancel(boolean canceled);

	String getId();
	void setId(String id);

	/**
	 * Numeric row key, distinct from the string id returned by getId.
	 */
	int get_Id();
	void set_Id(int id);

	String getCustomTag();
	void setCustomTag(String customTag);

	String getUrl();
	void setUrl(String url);

	String getPath();
	void setPath(String path);

	String getDirectory();
	String getFileName();
	void setFileName(String fileName);

	int getPriority();
	void setPriority(int priority);

	/**
	 * Read-only; no setter is declared, so the order comes from the implementation.
	 */
	int getOrder();

	String getRegDateTime();
	void setRegDate(String regDate);

	long getLength();
	void setLength(long length);

	long getSeek();
	void setSeek(long seek);

	long getDuration();
	void setDuration(long duration);

	String getState();
	void setState(String state);

	Map<String, String> getHttpCustomHeaders();
	void setHttpCustomHeaders(Map<String, String> httpCustomHeaders);

	String getProgramId();
	void setProgramId(String programId);

	String getProgramTitle();
	void setProgramTitle(String programTitle);

	String getEpisodeTitle();
	void setEpisodeTitle(String episodeTitle);

	String getThumbnail();
	void setThumbnail(String thumbnail);

	void addCallback(DownloadCallback callback);
	void addCallbacks(ArrayList<? extends DownloadCallback> callbacks);
	void removeCallback(DownloadCallback callback);
	ArrayList<? extends DownloadCallback> getCallbacks();
	void setCallbacks(ArrayList<? extends DownloadCallback> callbacks);

	/**
	 * Supplies column values for the task store; should stay consistent with toColumnString and
	 * toValueString.
	 */
	ContentValues toContentValue();
	String toColumnString();
	String toValueString();
	void update(DownloadTask task);

	void reset();
	void pause();
	void cancel();
}
