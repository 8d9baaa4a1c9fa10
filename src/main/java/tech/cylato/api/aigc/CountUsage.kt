/*
 * Holds seven integer usage counters, one per feature, and ZERO gives a shared instance with every
 * counter set to 0.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class CountUsage(
    val webAccess: Int,
    val newMindMap: Int,
    val textToImage: Int,
    val fileToMindmap: Int,
    val videoToMindmap: Int,
    val longTextToMindmap: Int,
    val websiteToMindmap: Int,
) {

    companion object {
        val ZERO = CountUsage(0, 0, 0, 0, 0, 0, 0)
    }
}
