package app.video.provider

object VideoProviders {

    /**
     * Orders by sortKey, then by priority when sortKeys are equal.
     */
    fun compareProviders(specifier: CacheProvider, other: CacheProvider): Int {
        return ProviderRegistry.priorityComparator.compare(specifier, other)
    }

    fun compareObjects(specifier: CacheProvider, other: Any?): Int {
        // Throws ClassCastException when other is not a CacheProvider.
        return specifier.compareTo(other as CacheProvider)
    }

    /**
     * Throws NoSuchElementException when no provider loaded.
     */
    fun getFirstProvider(): CacheProvider {
        return ProviderRegistry.first
    }

    fun getProviderOfType(clx: Class<out CacheProvider>): CacheProvider? = ProviderRegistry.getTypeOf(clx)

    fun getAllProviders(): Set<CacheProvider> {
        return ProviderRegistry.providers
    }

}
