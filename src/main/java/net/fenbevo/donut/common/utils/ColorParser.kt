/*
 * Turns color text into a Compose Color. An rgb or rgba pattern found anywhere in the string wins;
 * otherwise the whole string must be #rrggbb. Any other text gives null.
 */
package net.fenbevo.donut.common.utils

import androidx.compose.ui.graphics.Color

object ColorParser {
    private val rgbPattern = Regex("rgba?\\((\\d{1,3}),\\s*(\\d{1,3}),\\s*(\\d{1,3})(,\\s*\\d*\\.?\\d+)?\\)")
    private val hexPattern = Regex("#[0-9a-fA-F]{6}")

    /**
     * Reads "rgb(r, g, b)" / "rgba(...)" or "#rrggbb"; anything else yields null.
     */
    fun parseColor(str: String?): Color? {
        if (str == null) return null
        rgbPattern.find(str)?.let { match ->
            val (red, green, blue) = match.destructured
            // The alpha part of rgba is matched but dropped.
            runCatching { return Color(red.toInt(), green.toInt(), blue.toInt()) }
        }
        if (hexPattern.matches(str)) {
            // For example, "#ff8000" becomes 0xFFFF8000: the six hex digits gain full alpha.
            return runCatching { Color(0xFF000000 or str.substring(1).toLong(16)) }
                .onFailure { Logging.getLogger("ColorUtils").error("Failed to parse color: $str", it) }
                .getOrNull()
        }
        return null
    }
}
