package tech.cylato.ui.share

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.fenbevo.donut.common.exts.toSafeFileName
import org.apache.commons.io.FilenameUtils
import validation.FileNameRules

/**
 * Sanitizes this string into a file name. If the sanitized name is not valid, falls back to
 * `<timestamp>` plus the original extension, if any.
 */
fun String.sanitizeFileName(): String {
    val sanitized = toSafeFileName()
    return if (FileNameRules.isValid(sanitized)) {
        sanitized
    } else {
        // The timestamp is minute-precision, so two fallbacks in the same minute produce the same
        // name.
        val t = SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault()).format(Date())
        // Reads from the unsanitized receiver. A null result throws.
        val fallbackExt = FilenameUtils.getExtension(this)!!
        "$t${if (fallbackExt.isNotEmpty()) ".$fallbackExt" else ""}"
    }
}
