package tech.cylato.ui.share

import androidx.annotation.Keep
import icons.ExportIcons

/**
 * Kept from shrinking and renaming; only Markdown and Fenbevo set subscribedOnly.
 */
@Keep
enum class ExportKind(val iconId: Int, val subscribedOnly: Boolean = false) {
    Png(ExportIcons.IMAGE),
    Svg(ExportIcons.IMAGE),
    Markdown(ExportIcons.MARKDOWN, true),
    Fenbevo(ExportIcons.FENBEVO, true),
    Pdf(ExportIcons.PDF)
}
