/*
 * Pairs compressed image bytes with a ready-to-draw ImageBitmap.
 */
package tech.cylato.ui.share.card

import androidx.compose.ui.graphics.ImageBitmap

import java.util.Arrays

class LargeBitmap(
    val compressedBitmap: ByteArray,
    val displayBitmap: ImageBitmap,
) {
    // Equality only considers the displayed bitmap
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LargeBitmap

        // Instances with different byte arrays are still equal if their display bitmaps are equal,
        // and hashCode follows the same rule.
        return displayBitmap == other.displayBitmap
    }

    override fun hashCode(): Int = displayBitmap.hashCode()

    /**
     * Prints every compressed byte, so the output grows with the data.
     */
    override fun toString(): String =
        "LargeBitmap(compressedBitmap=" + Arrays.toString(compressedBitmap) + ", displayBitmap=" + displayBitmap + ")"
}
