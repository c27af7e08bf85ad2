/*
 * The contract of one download that DownloadClient runs and the manager stores: its target file,
 * byte counters, state string, request headers, owning program and episode, and callbacks. A task
 * can be run, ordered against others and written out as database values.
 */
package app.download

import android.content.ContentValues
import android.os.Parcelable

@Suppress("unused")
interface DownloadTask : Comparable<DownloadTask>, Runnable {
	var parcelable: Parcelable?

	val isCanceled: Boolean
	fun setCancel(cancel: Boolean)

	var id: String

	var _Id: Int

	var customTag: String?

	var url: String

	var path: String

	fun getDirectory(): String
	var fileName: String

	var priority: Int

	val order: Int

	val regDateTime: String
	fun setRegDate(date: String)

	var length: Long

	/**
	 * The bytes written so far; DownloadClient sets it after each read and on pause.
	 */
	var seek: Long

	var duration: Long

	var state: String

	var httpCustomHeaders: Map<String, String?>

	var programId: String

	var programTitle: String

	var episodeTitle: String

	var thumbnail: String

	fun addCallback(callback: DownloadCallback?)
	fun addCallbacks(callbacks: ArrayList<out DownloadCallback>?)
	fun removeCallback(callback: DownloadCallback?)
	val callbacks: ArrayList<out DownloadCallback>
	fun setCallbacks(callbacks: ArrayList<out DownloadCallback>?)

	fun toContentValue(): ContentValues
	fun toColumnString(): String
	fun toValueString(): String
	fun update(task: DownloadTask)

	fun reset()
	fun pause()
	fun cancel()
}
