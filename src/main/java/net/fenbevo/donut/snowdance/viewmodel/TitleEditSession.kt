/*
 * Holds one title edit as an immutable data class whose defaults allow construction with no
 * arguments.
 */
package net.fenbevo.donut.snowdance.viewmodel

import androidx.annotation.Keep
import androidx.compose.ui.text.AnnotatedString

@Keep
data class TitleEditSession(val kind: String = "", val id: String = "", val title: String = "", val edited: Boolean = false, val mapBackgroundColor: String? = null) {
    /**
     * Rich styling is off only when kind equals exactly "matrix-heads".
     */
    fun isRichStyleAvailable(): Boolean = kind != "matrix-heads"

    fun toAnnotatedString(): AnnotatedString = AnnotatedString("")

}
