package ad.config

import java.io.Serializable

/**
 * The Amazon Publisher Services (APS) bid parameters of an ad request, sent as they are in the
 * ad call.
 */
class GfpApsAdParam(val parameters: String?) : Serializable
