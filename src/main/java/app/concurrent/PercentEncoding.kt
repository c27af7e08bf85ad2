package app.concurrent

import java.net.URLDecoder
import java.net.URLEncoder

/** Percent-encodes a URL component as UTF-8, a space as %20. */
fun encode(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")

/** Reads a percent-encoded URL component as UTF-8. */
fun decode(value: String): String = URLDecoder.decode(value, "UTF-8")
