/*
 * Lists the preview formats, kept from shrinking and renaming by @Keep.
 */
package tech.cylato.ui.share

import androidx.annotation.Keep

@Keep
enum class PreviewKind { Png, Svg, Pdf, Thumbnail }
