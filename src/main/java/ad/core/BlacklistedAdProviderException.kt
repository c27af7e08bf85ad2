/*
 * Adapter exception that passes network, format and ad type to its parent, and whose message
 * reports the inherited network value as blacklisted.
 */
package ad.core

class BlacklistedAdProviderException constructor(renderType: AdNetwork,
                                                 creativeType: AdFormat,
                                                 productType: AdType)
    : AdAdapterException(renderType, creativeType, productType) {

    override val message: String?
        get() = "Ad Provider[" + network + "] Blacklisted"

}
