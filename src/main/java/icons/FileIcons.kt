/*
 * Lists one drawable id per file kind, plus website, generic and failed icons, as static @JvmField
 * ints.
 */
package icons

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object FileIcons {
    @JvmField val word: Int = R.drawable.ic_file_word
    @JvmField val excel: Int = R.drawable.ic_file_excel
    @JvmField val powerPoint: Int = R.drawable.ic_file_power_point
    @JvmField val pdf: Int = R.drawable.ic_file_pdf
    @JvmField val audio: Int = R.drawable.ic_file_audio
    @JvmField val image: Int = R.drawable.ic_file_image
    @JvmField val csv: Int = R.drawable.ic_file_csv
    @JvmField val markdown: Int = R.drawable.ic_file_markdown
    @JvmField val text: Int = R.drawable.ic_file_text
    /**
     * generic and failed are not tied to one file format, unlike the entries above them.
     */
    @JvmField val generic: Int = R.drawable.ic_file_generic
    @JvmField val failed: Int = R.drawable.ic_file_failed
    @JvmField val video: Int = R.drawable.ic_file_video
    @JvmField val website: Int = R.drawable.ic_file_website
}
