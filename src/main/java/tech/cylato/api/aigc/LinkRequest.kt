/*
 * Holds one link as a request payload, kept intact by code shrinking.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class LinkRequest(val link: String)
