package icons

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object ExportIcons {
    @JvmField val IMAGE: Int = R.drawable.ic_export_image
    @JvmField val MARKDOWN: Int = R.drawable.ic_export_markdown
    @JvmField val FENBEVO: Int = R.drawable.ic_export_fenbevo
    @JvmField val PDF: Int = R.drawable.ic_export_pdf
}
