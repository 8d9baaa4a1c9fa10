/*
 * Holds the user's requirements, the target language and the mind map text for a translation.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class TranslateRequest(val requirements: String, val language: String, val mindmap: String)
