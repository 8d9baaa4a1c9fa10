/*
 * Encodes bytes as hex and computes SHA-1 digests as hex strings, in uppercase by default.
 */
package net.fenbevo.donut.common.exts

import java.security.MessageDigest

fun ByteArray.toHex(): String {
    val r = CharArray(size * 2)
    for ((i, b) in withIndex()) {
        // The mask stops negative bytes from sign-extending, so byte -1 gives high index 15, 'F'.
        r[i * 2] = HEX_DIGITS[(b.toInt() and 0xFF) ushr 4]
        r[i * 2 + 1] = HEX_DIGITS[b.toInt() and 0x0F]
    }
    return String(r)
}

fun ByteArray.sha1Hex(uppercase: Boolean = true): String =
    MessageDigest.getInstance("SHA-1").run {
        update(this@sha1Hex, 0, size)
        // The table is uppercase, so lowercase is made by converting afterwards.
        digest().toHex().let { if (uppercase) it else it.lowercase() }
    }

private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
