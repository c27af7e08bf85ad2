/*
 * Stateless helpers that fold small repeated sequences into one call. They cover string building
 * with StringBuilder, writing and reading Parcel values, filling maps, hash mixing, logging
 * through EventLogger before starting a builder, and building protobuf field descriptors.
 */
package unnamed

import analytics.EventLogger
import android.os.Parcel
import android.os.Parcelable
import android.database.sqlite.SQLiteException
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import kotlin.jvm.internal.Intrinsics
import retrofit2.Call
import retrofit2.Response

object CommonUtils {

	/**
	 * checkNotNullParameter throws on a null call or response, naming callName or responseName, so
	 * the !! below never fails.
	 */
	fun isSuccessful(call: Call<*>?, callName: String, response: Response<*>?, responseName: String): Boolean {
		Intrinsics.checkNotNullParameter(call, callName)
		Intrinsics.checkNotNullParameter(response, responseName)
		return response!!.isSuccessful
	}

	/**
	 * Passes format and args to logger.sv and returns a new builder seeded with buf. newVBuilder
	 * and newDvBuilder have the same shape with v and dv.
	 */
	internal fun newSvBuilder(logger: EventLogger.Companion, format: String, args: Array<Any?>, buf: String): StringBuilder {
		logger.sv(format, *args)
		return StringBuilder(buf)
	}

	fun putBoxedIntPair(first: Int, map: HashMap<String, Any>, firstKey: String, second: Int, secondKey: String) {
		map[firstKey] = Integer.valueOf(first)
		map[secondKey] = Integer.valueOf(second)
	}

	internal fun newVBuilder(logger: EventLogger.Companion, format: String, args: Array<Any?>, buf: String): StringBuilder {
		logger.v(format, *args)
		return StringBuilder(buf)
	}

	/**
	 * With a = 1, mult = 31 and s = "a" (hashCode 97) the result is (1 + 97) * 31 = 3038; int
	 * overflow wraps.
	 */
	fun hashMix(a: Int, mult: Int, s: String): Int = (a + s.hashCode()) * mult

	fun readParcelableItem(creator: Parcelable.Creator<*>, parcel: Parcel, list: ArrayList<Any?>, idx: Int, step: Int): Int {
		list.add(creator.createFromParcel(parcel))
		return idx + step
	}

	fun readClassParcelableItem(clazz: Class<*>, parcel: Parcel, list: ArrayList<Any?>, idx: Int, step: Int): Int {
		list.add(parcel.readParcelable<Parcelable>(clazz.classLoader))
		return idx + step
	}

	fun hashListMix(list: List<*>, a: Int, mult: Int): Int = (a + list.hashCode()) * mult

	/**
	 * Offset 1 gives the last element; offset 0 or above size throws IndexOutOfBoundsException.
	 */
	@JvmStatic
	fun getFromEnd(offset: Int, list: List<Any?>): Any? = list[list.size - offset]

	/**
	 * Keeps s from startIndex up to length - dropFromEnd, so (2, 1, "abcdef") gives "bcd".
	 */
	fun dropSuffix(dropFromEnd: Int, startIndex: Int, s: String): String =
		s.substring(startIndex, s.length - dropFromEnd)

	fun joinWithInts(first: Int, second: Int, prefix: String, mid: String, suffix: String): String =
		StringBuilder(prefix).append(first).append(mid).append(second).append(suffix).toString()

	fun concatWithCapacity(cap: Int, prefix: String, s1: String): String =
		StringBuilder(cap).append(prefix).append(s1).toString()

	fun concatWithInt(value: Int, prefix: String, mid: String, suffix: String): String =
		StringBuilder(prefix).append(value).append(mid).append(suffix).toString()

	/**
	 * The value is appended as lowercase hex without a prefix, so 255 adds "ff". The returned
	 * string is the whole builder, earlier content included.
	 */
	fun appendHexAndString(value: Int, s: String, sb: StringBuilder): String {
		sb.append(Integer.toHexString(value))
		sb.append(s)
		return sb.toString()
	}

	fun concatLong(l: Long, prefix: String, suffix: String): String =
		StringBuilder(prefix).append(l).append(suffix).toString()

	fun concatIntMiddle(prefix: String, i: Int, suffix: String): String =
		StringBuilder(prefix).append(i).append(suffix).toString()

	fun concatFour(prefix: String, capacity: Int, mid: String, midMid: String, suffix: String): String =
		StringBuilder(capacity).append(prefix).append(mid).append(midMid).append(suffix).toString()

	@JvmStatic
	fun concatBoolean(prefix: String, b: Boolean): String =
		StringBuilder(prefix).append(b).toString()

	fun appendLongAndString(sb: StringBuilder, l: Long, s: String): String {
		sb.append(l)
		sb.append(s)
		return sb.toString()
	}

	/**
	 * Only the first n args are used, and an n above args.size pads with nulls.
	 */
	fun formatArgs(args: Array<Any?>, n: Int, format: String, expression: String): String {
		val formatted = java.lang.String.format(format, *args.copyOf(n))
		Intrinsics.checkNotNullExpressionValue(formatted, expression)
		return formatted
	}

	internal fun newDvBuilder(logger: EventLogger.Companion, format: String, args: Array<Any?>, buf: String): StringBuilder {
		logger.dv(format, *args)
		return StringBuilder(buf)
	}

	fun newBuilderChain(prefix: String, capacity: Int, mid: String, midMid: String, suffix: String): StringBuilder =
		StringBuilder(capacity).append(prefix).append(mid).append(midMid).append(suffix)

	/**
	 * The size is written before any element; the returned iterator serves to write the elements
	 * after it.
	 */
	fun writeSizeAndIterate(parcel: Parcel, list: List<*>): Iterator<*> {
		parcel.writeInt(list.size)
		return list.iterator()
	}

	/**
	 * Always throws the SQLite error; the Nothing type lets callers write "throw" before it.
	 */
	fun throwSqliteError(error: Int, message: String): Nothing =
		throw SQLiteException("Error code: $error, message: $message")

	fun buildWithTag(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor =
		builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()

	/**
	 * Relies on autoboxing where putBoxedIntPair calls Integer.valueOf; both store Integer values.
	 */
	fun putIntPair(first: Int, map: HashMap<String, Any>, firstKey: String, second: Int, secondKey: String) {
		map[firstKey] = first
		map[secondKey] = second
	}

	/**
	 * A null value throws only after key is already written; true is written as 1 and false as 0.
	 */
	fun writeBooleanValue(parcel: Parcel, key: Int, value: Boolean?) {
		parcel.writeInt(key)
		parcel.writeInt(if (value!!) 1 else 0)
	}

	fun writeIntegerValue(parcel: Parcel, key: Int, value: Int?) {
		parcel.writeInt(key)
		parcel.writeInt(value!!)
	}

	fun appendLabeledLong(sb: StringBuilder, label: String, l: Long, end: String) {
		sb.append(label)
		sb.append(l)
		sb.append(end)
	}

	fun appendFour(sb: StringBuilder, a: String, b: String, c: String, d: String) {
		sb.append(a)
		sb.append(b)
		sb.append(c)
		sb.append(d)
	}
}
