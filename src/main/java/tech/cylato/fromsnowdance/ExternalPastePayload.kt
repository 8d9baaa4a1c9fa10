/*
 * Holds pasted plain text, HTML and URIs for import; each may be null.
 */
package tech.cylato.fromsnowdance

import android.net.Uri

data class ExternalPastePayload(
    override val plainText: String?,
    override val html: String?,
    val uris: List<Uri>?
) : PastePayloadForImport
