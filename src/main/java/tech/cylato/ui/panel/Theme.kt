/*
 * Panel theme record with an id, a list of color strings and a dark flag.
 */
package tech.cylato.ui.panel

import androidx.annotation.Keep

@Keep
data class Theme(val id: String, val color: List<String>, val isDark: Boolean)
