/*
 * Pairs the PreparePrinting command with an object-literal payload naming this kind and the
 * watermark flag.
 */
package tech.cylato.ui.share

fun PreviewKind.createPrintPreview(withWatermark: Boolean): Pair<String, String> =
    "PreparePrinting" to
        """
        {
              kind: '${name}',
              withWatermark: $withWatermark
            }
            """.trimIndent()
