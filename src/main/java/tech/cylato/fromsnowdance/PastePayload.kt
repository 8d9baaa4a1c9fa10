/*
 * Holds pasted content; plainText and html satisfy PastePayloadForImport for importing.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep

@Keep
data class PastePayload(val content: String, val items: String, override val plainText: String, override val html: String, val resources: List<String>) : PastePayloadForImport
