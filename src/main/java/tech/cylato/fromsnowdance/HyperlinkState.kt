/*
 * Wraps one hyperlink; data is null when there is no link.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep

@Keep
data class HyperlinkState(
    val data: Hyperlink?
)
