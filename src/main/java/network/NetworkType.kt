package network

/**
 * The kind of connection the device is on, as the ad SDK reports it, with its OpenRTB connection
 * type number (the ad call's "nt" parameter).
 */
enum class NetworkType(val ortbTypeNumber: Int) {
    NETWORK_TYPE_OFFLINE(0),
    NETWORK_TYPE_ETHERNET(1),
    NETWORK_TYPE_WIFI(2),
    NETWORK_TYPE_2G(4),
    NETWORK_TYPE_3G(5),
    NETWORK_TYPE_4G(6),
    NETWORK_TYPE_5G_SA(7),
    NETWORK_TYPE_5G_NSA(7),
    NETWORK_TYPE_CELLULAR_UNKNOWN(3),
    NETWORK_TYPE_VPN(0),
    NETWORK_TYPE_UNKNOWN(0),
    NETWORK_TYPE_OTHER(0),
}
