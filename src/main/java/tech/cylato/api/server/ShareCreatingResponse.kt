/*
 * Holds the single non-null sharingId; @Keep protects it from shrinker renaming.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class ShareCreatingResponse(
    val sharingId: String,
)
