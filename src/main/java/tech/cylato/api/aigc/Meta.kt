/*
 * Wraps the usage count reported alongside a response.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class Meta(val count: CountUsage)
