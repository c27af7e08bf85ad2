package com.naver.ads.network.raw

/**
 * Request or response header fields, kept in insertion order; put replaces a field of the same
 * name and returns this instance so calls chain.
 */
class HttpHeaders {
    private val fields = LinkedHashMap<String, String>()

    fun put(name: String, value: String): HttpHeaders {
        fields[name] = value
        return this
    }

    operator fun get(name: String): String? = fields[name]

    fun getAll(): Map<String, String> = LinkedHashMap(fields)

    override fun toString(): String = fields.toString()
}
