/*
 * Declares the nullable plain text and HTML that importable paste data exposes.
 */
package tech.cylato.fromsnowdance

interface PastePayloadForImport {
    val plainText: String?
    val html: String?
}
