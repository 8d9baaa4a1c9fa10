/*
 * Lists the share formats, pairing each with an icon drawable and a subscribedOnly flag that
 * defaults to false.
 */
package tech.cylato.ui.share

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import tech.cylato.R

@Keep
enum class ShareKind(@DrawableRes val iconId: Int, val subscribedOnly: Boolean = false) {
    Png(R.drawable.ic_share_image),
    /**
     * Shares the Png icon.
     */
    Svg(R.drawable.ic_share_image),
    Markdown(R.drawable.ic_share_markdown, true),
    Fenbevo(R.drawable.ic_share_fenbevo, true),
    Pdf(R.drawable.ic_share_pdf);
}
