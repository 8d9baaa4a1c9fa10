/*
 * Holds an exported archive's file name and its contents as a string.
 */
package tech.cylato.ui.share

import androidx.annotation.Keep

@Keep
data class ExportedFenbevoArchive(
    val filename: String,
    val data: String
)
