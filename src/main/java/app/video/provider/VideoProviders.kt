/*
 * Facade that forwards each call to ProviderRegistry.
 */
package app.video.provider

object VideoProviders {

    /**
     * Orders by sortKey then priority, unlike compareObjects, which uses the provider's own
     * compareTo.
     */
    fun compareProviders(specifier: VideoPlayerProvider, other: VideoPlayerProvider): Int {
        return ProviderRegistry.priorityComparator.compare(specifier, other)
    }

    fun compareObjects(specifier: VideoPlayerProvider, other: Any?): Int {
        // Throws ClassCastException when other is not a VideoPlayerProvider.
        return specifier.compareTo(other as VideoPlayerProvider)
    }

    fun getFirstProvider(): VideoPlayerProvider {
        return ProviderRegistry.first
    }

    /**
     * Returns null when no loaded provider is of that class.
     */
    fun getProviderOfType(clx: Class<out VideoPlayerProvider>): VideoPlayerProvider? = ProviderRegistry.getTypeOf(clx)

    fun getAllProviders(): Set<VideoPlayerProvider> {
        return ProviderRegistry.providers
    }

}
