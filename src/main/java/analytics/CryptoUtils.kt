package analytics

import java.security.MessageDigest
import kotlin.random.Random

// Creates a random lowercase, alphabetic string of the given length
fun String.Companion.randomLowercaseString(length: Int): String {
    // Uses the shared default generator, so each call draws independent values.
    val random = Random.Default
    val abc = "abcdefghijklmnopqrstuvwxyz"
    val buffer = StringBuilder(length)

    for (i in 0 until length) {
        val index = random.nextInt(abc.length)
        buffer.append(abc[index])
    }

    return buffer.toString()
}

// Generates the md5 hash for a string
fun String.md5(): String {
    val md5 = MessageDigest.getInstance("MD5")
    val digest = md5.digest(this.toByteArray())

    val output = StringBuilder()

    for (byte in digest) {
        // Each byte becomes two lowercase hex digits, giving a 32-character string for the 16-byte
        // digest.
        output.append(String.format("%02x", byte))
    }

    return output.toString()
}
