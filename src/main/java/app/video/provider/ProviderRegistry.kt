/*
 * Loads every VideoPlayerProvider that ServiceLoader finds, once, on first use of the registry.
 * Providers that fail to instantiate come back null and are filtered out. The rest are kept in a
 * sorted set that exposes its first element and the whole set.
 */
package app.video.provider

import java.util.ServiceLoader
import java.util.TreeSet

object ProviderRegistry {

    private val nameComparator = Comparator<VideoPlayerProvider> { cacheProvider, cacheProvider2 ->
        compareValues(
            cacheProvider.sortKey,
            cacheProvider2.sortKey
        )
    }

    /**
     * Orders by sortKey, then by ascending priority when sortKeys tie.
     */
    val priorityComparator: Comparator<VideoPlayerProvider> = nameComparator.thenBy { other: VideoPlayerProvider ->
        other.priority
    }

    private val _providers: TreeSet<VideoPlayerProvider> = queryProviders()

    /**
     * Throws NoSuchElementException when no provider loaded.
     */
    @JvmStatic
    val first: VideoPlayerProvider
        get() = _providers.first()

    @JvmStatic
    val providers: Set<VideoPlayerProvider>
        get() = _providers

    @JvmStatic
    fun <T : VideoPlayerProvider> getTypeOf(clx: Class<out T>): T? {
        // Returns the first provider in set order that is an instance of clx, or null.
        return providers.filterIsInstance(clx).firstOrNull()
    }

    // The set is ordered by the providers' own compareTo
    internal fun queryProviders(): TreeSet<VideoPlayerProvider> {
        // A provider whose compareTo returns 0 against one already in the set is dropped.
        return SafeIterator(ServiceLoader.load(VideoPlayerProvider::class.java).iterator())
                .asSequence()
                .filterNotNull()
                .toCollection(TreeSet<VideoPlayerProvider>())
    }

}
