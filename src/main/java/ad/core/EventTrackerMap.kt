/*
 * Groups media resources under Trackable keys in a map that forwards every MutableMap operation to
 * the public trackers map. Callers can use it as an ordinary map or reach the backing map
 * directly. The add methods append to a key's list and create that list on first use. withPostfix
 * rewrites the stored lists to point at a new postfix.
 */
package ad.core

import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.ProgressEventTracker

class EventTrackerMap : MutableMap<Trackable, MutableList<MediaResource>> {
    val trackers = mutableMapOf<Trackable, MutableList<MediaResource>>()

    /**
     * When the key is absent, the returned list is new and not stored, so adding to it leaves the
     * map unchanged.
     */
    fun trackersOrEmpty(key: Trackable): MutableList<MediaResource> {
        return get(key) ?: mutableListOf()
    }

    /**
     * Replaces each list in place and returns this same instance, not a copy. Trackers of other
     * types are kept unchanged, and the two tracker types get fired reset to false.
     */
    fun withPostfix(postfix: String): EventTrackerMap {
        // Assigning to a key that is already present changes no map structure, so writing back
        // during this forEach is allowed.
        trackers.forEach { entry: Map.Entry<Trackable, MutableList<MediaResource>> ->
            this.trackers[entry.key] = entry.value
                .map { mediaResource: MediaResource ->
                    when (mediaResource) {
                        is ProgressEventTracker -> mediaResource.copy(fired = false, postfixPath = postfix)
                        is NonProgressEventTracker -> mediaResource.copy(fired = false, postfixPath = postfix)
                        else -> mediaResource
                    }
                }.toMutableList()
        }
        return this
    }

    fun addAllTrackers(key: Trackable, eventTrackers: List<MediaResource>): MutableList<MediaResource> {
        // getOrPut stores an empty list on first use, so even an empty eventTrackers leaves the
        // key present. Duplicates are appended as given.
        return trackers.getOrPut(key) { mutableListOf() }.also { list -> list.addAll(eventTrackers) }
    }

    fun addTracker(key: Trackable, eventTracker: MediaResource): MutableList<MediaResource> {
        return trackers.getOrPut(key) { mutableListOf() }.also { list -> list.add(eventTracker) }
    }

    override val size: Int
        get() = trackers.size

    override fun isEmpty(): Boolean {
        return trackers.isEmpty()
    }

    override fun containsKey(key: Trackable): Boolean {
        return trackers.containsKey(key)
    }

    override fun containsValue(value: MutableList<MediaResource>): Boolean {
        return trackers.containsValue(value)
    }

    override fun get(key: Trackable): MutableList<MediaResource>? {
        return trackers[key]
    }

    /**
     * keys, values and entries are live views of trackers, so removing through them changes the
     * map.
     */
    override val keys: MutableSet<Trackable>
        get() = trackers.keys

    override val values: MutableCollection<MutableList<MediaResource>>
        get() = trackers.values

    override val entries: MutableSet<MutableMap.MutableEntry<Trackable, MutableList<MediaResource>>>
        get() = trackers.entries
    override fun clear() { trackers.clear() }

    override fun remove(key: Trackable): MutableList<MediaResource>? { return trackers.remove(key) }

    override fun putAll(from: Map<out Trackable, MutableList<MediaResource>>) { trackers.putAll(from) }

    override fun put(key: Trackable, value: MutableList<MediaResource>): MutableList<MediaResource>? { return trackers.put(key, value) }
}
